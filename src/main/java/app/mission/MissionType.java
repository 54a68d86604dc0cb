/*
 * Describes a mission type and loads the list of them from a JSON cache in default shared
 * preferences. It falls back to a server fetch via MissionConfigCallback with kind 4 when the
 * cache is absent or unparseable, or when its first entry has no guid. A usable list goes to
 * onCandidatesLoaded.
 */
package app.mission;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.mission.model.MissionTypeModel;

import java.io.Serializable;
import java.util.ArrayList;

import app.mission.MissionCallback;
import util.ListUtils;
import db.JsonException;
import db.JsonParser;

public final class MissionType implements Serializable {
	public String guid;
	public String displayTitle;
	public String title;
	public int standardType;
	public int durationType;
	public int hourlyRequestRespite;
	public int dailyRequestRespite;
	public boolean continuousHourly;
	public boolean active;

	public static void loadTypes(int param, final FragmentActivity activity, MissionCallback callback) {
		// Cached types are used when present, otherwise they are fetched from the server
		MissionTypeModel[] models = null;
		if (activity != null) {
			final String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_mission_types", null);
			if (json != null) {
				try {
					models = new JsonParser().fromJson(MissionTypeModel[].class, json);
				} catch (JsonException ignored) {
				}
			}
		}
		final ArrayList list = ListUtils.exchangeArray(models);
		// Example: cached JSON holding an empty array gives an empty list, which triggers the
		// fetch instead of reporting zero types.
		if (ListUtils.isEmpty(list) || ((MissionType) list.get(0)).guid == null)
			(new MissionConfigCallback(activity, activity, callback, param, 4)).start();
		else
			callback.onCandidatesLoaded(list);
	}

	@Override
	public boolean equals(Object obj) {
		// Types are compared by guid. A null guid on this object throws NullPointerException.
		return obj instanceof MissionType && guid.equals(((MissionType) obj).guid);
	}
}
