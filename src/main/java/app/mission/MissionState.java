/*
 * Loads the list of mission states from a JSON cache in default shared preferences. It refetches
 * through MissionConfigCallback with kind 2 when the cache is missing or unparseable, or when its
 * first entry has no guid. States compare equal by guid.
 */
package app.mission;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.mission.model.MissionStateModel;

import java.util.ArrayList;

import app.mission.MissionCallback;
import util.ListUtils;
import db.JsonException;
import db.JsonParser;

public final class MissionState {
	public String guid;
	public String code;
	public String title;

	public static void loadStates(int param, FragmentActivity activity, MissionCallback callback) {
		// Cached states are used when present, otherwise they are fetched from the server
		MissionStateModel[] models = null;
		if (activity != null) {
			final String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_mission_states", null);
			if (json != null) {
				try {
					models = new JsonParser().fromJson(MissionStateModel[].class, json);
				} catch (JsonException ignored) {
				}
			}
		}
		final ArrayList list = ListUtils.exchangeArray(models);
		// Only the first element's guid is checked. Later entries are not inspected.
		if (ListUtils.isEmpty(list) || ((MissionState) list.get(0)).guid == null)
			(new MissionConfigCallback(activity, activity, callback, param, 2)).start();
		else
			callback.onMissionStatesLoaded(list);
	}

	@Override
	public boolean equals(Object obj) {
		// Equal guids make two states equal. If obj's guid is null, this throws
		// NullPointerException.
		return obj instanceof MissionState && ((MissionState) obj).guid.equals(this.guid);
	}
}
