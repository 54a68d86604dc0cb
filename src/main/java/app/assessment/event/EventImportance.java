/*
 * An event importance option, identified by code and displayed by label. loadEventImportances
 * reads the cached JSON array and uses it when its first mapped entry has a code; otherwise it
 * starts a ConfigurationFetchTask of type 1, which stores the array and calls
 * onEventImportancesFetched.
 */
package app.assessment.event;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.work.DranoBexListener;

import com.jaltetec.didgah.ess.assessment.model.EventImportanceModel;

import db.JsonParser;
import db.JsonException;

import util.ListUtils;

import java.util.ArrayList;

public final class EventImportance {
    public String label;

    public String code;

    public EventImportance(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * A null context skips the cache lookup, so the fetch task is started with that null context.
     */
    public static void loadEventImportances(int requestId, FragmentActivity context, DranoBexListener callback) {
        EventImportanceModel[] eventImportanceArr = null;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String string = preferences.getString("key_effective_event_importances", null);
            if (string != null) {
                try {
                    eventImportanceArr = new JsonParser().parse(EventImportanceModel[].class, string);
                } catch (JsonException e) {
                    // Unreadable cache; fetched from the server below.
                }
            }
        }
        ArrayList list = ListUtils.mapToList(eventImportanceArr);
        // Empty, unparsable or codeless-first-entry caches all lead to a fetch; later entries are
        // not checked.
        if (ListUtils.isNullOrEmpty(list) || ((EventImportance) list.get(0)).code == null) {
            new ConfigurationFetchTask(context, context, callback, requestId, 1).start();
        } else {
            callback.onEventImportancesFetched(list);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses code only, and null codes on both sides compare equal.
        return (obj instanceof EventImportance) && TextUtils.equals(this.code, ((EventImportance) obj).code);
    }

    @Override
    public String toString() {
        return this.label;
    }

    public EventImportance() {
    }
}
