/*
 * Holds a vehicle type and loads the list of them from a JSON cache in default shared preferences.
 * It fetches from the server through MissionConfigCallback with kind 5 when the cache is missing
 * or unparseable, or when its first entry lacks a guid.
 */
package app.mission;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.mission.model.MissionVehicleTypeModel;

import java.io.Serializable;
import java.util.ArrayList;

import app.mission.MissionCallback;
import util.ListUtils;
import db.JsonException;
import db.JsonParser;

public final class MissionVehicleType implements Serializable {
	public String guid;
	public String title;
	public boolean active;

	public static void loadVehicleTypes(int param, FragmentActivity activity, MissionCallback callback) {
		// Cached vehicle types are used when present, otherwise they are fetched from the server
		MissionVehicleTypeModel[] models = null;
		if (activity != null) {
			final String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_mission_vehicle_types", null);
			if (json != null) {
				try {
					models = new JsonParser().fromJson(MissionVehicleTypeModel[].class, json);
				} catch (JsonException ignored) {
				}
			}
		}
		final ArrayList list = ListUtils.exchangeArray(models);
		// Only the first element's guid is checked. A usable list goes to onVehicleTypesLoaded.
		if (ListUtils.isEmpty(list) || ((MissionVehicleType) list.get(0)).guid == null)
			(new MissionConfigCallback(activity, activity, callback, param, 5)).start();
		else
			callback.onVehicleTypesLoaded(list);
	}
}
