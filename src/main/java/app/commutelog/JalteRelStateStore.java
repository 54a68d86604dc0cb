/*
 * Reads a cached JSON array of states from the default shared preferences and passes the list to
 * callback.c0 when it is usable, or otherwise starts a ModelLoadCallback to load them, and
 * instances compare equal by stateId alone.
 */
package app.commutelog;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.media.session.g_2;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelStateModel;

import db.JsonException;
import db.JsonParser;

import leave.ModelLoadCallback;

import java.util.ArrayList;

import util.ListUtils;

public final class JalteRelStateStore {
    public String stateDescription;
    public String stateId;
    public String stateName;

    /**
     * Uses the cached states only if the list is non-empty and its first entry has a stateId.
     * Otherwise, including when context is null, it loads through ModelLoadCallback.
     */
    public static void loadStates(int key, FragmentActivity context, g_2 callback) {
		JalteRelStateModel[] states = null;
		if (context != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			String jsonSaved = preferences.getString("key_forgotten_log_states", null);
			if (jsonSaved != null) {
				// A JsonException is swallowed, leaving states null just as when the preference
				// key is absent.
				try {
					states = new JsonParser().fromJson(
							JalteRelStateModel[].class, jsonSaved);
				} catch (JsonException ignore) {
				}
			}
		}

		ArrayList list = ListUtils.toList(states);
		if (!ListUtils.isEmpty(list)
				&& ((JalteRelStateStore) list.get(0)).stateId != null) {
			callback.c0(list);
		} else {
			new ModelLoadCallback(context, context, callback, key, 5).start();
		}
	}

	@Override
	public final boolean equals(Object obj) {
        // Two stores with the same stateId are equal even when their names and descriptions
        // differ.
        return obj instanceof JalteRelStateStore && ((JalteRelStateStore) obj).stateId.equals(stateId);
    }
}
