/*
 * Represents a leave workflow state by guid, title and command caption, built from
 * LeaveStateModel. load first tries the JSON array cached under "key_workflow_leave_states" in the
 * default SharedPreferences and, if it is usable, delivers it straight to onItemsLoaded. When
 * nothing usable is cached, load starts LeaveConfigTask in mode 0, which fetches the states,
 * caches them and delivers the list to the same callback.
 */
package app.leave2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.leave.model.LeaveStateModel;

import util.ListUtils;

import db.JsonException;
import db.JsonParser;

import java.util.ArrayList;

public final class LeaveState {

    public String guid;
    public String title;
    public String caption;

    /**
     * Equality uses guid alone; title and caption are ignored.
     */
    public final boolean equals(Object o) {
        return o instanceof LeaveState && ((LeaveState) o).guid.equals(this.guid);
    }

    public static void load(int errorCode, FragmentActivity activity, LeaveCallback callback) {
        LeaveStateModel[] states = null;
        // With a null activity the cache is skipped and the network path is always taken.
        if (activity != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            String json = prefs.getString("key_workflow_leave_states", null);
            if (json != null) {
                try {
                    JsonParser parser = new JsonParser();
                    states = parser.fromJson(LeaveStateModel[].class, json);
                } catch (JsonException e) {
                    // invalid cache, fall through to network fetch
                }
            }
        }

        ArrayList list = toStateList(states);
        // The cache counts as usable only when it parses, holds at least one entry and its first
        // entry has a guid; otherwise the network fetch runs.
        if (!ListUtils.isNullOrEmpty(list) && ((LeaveState) list.get(0)).guid != null) {
            callback.onItemsLoaded(list);
        } else {
            // The activity serves as both the app context and the request context, and mode 0
            // selects the state list.
            LeaveConfigTask task = new LeaveConfigTask(activity, activity, callback, errorCode, 0);
            task.start();
        }
    }

    public static ArrayList toStateList(LeaveStateModel[] models) {
        // A null array gives null, and an empty array gives an empty list.
        if (models == null) return null;

        ArrayList list = new ArrayList();
        for (LeaveStateModel m : models) {
            LeaveState state = new LeaveState();
            state.guid = m.Guid;
            state.title = m.Title;
            state.caption = m.CommandCaption;
            list.add(state);
        }
        return list;
    }
}
