/*
 * A staff member as a single-select chip, identified by code and shown by label. loadStaffs uses
 * the cached staff JSON when its first mapped entry has a code; otherwise it starts a
 * ConfigurationFetchTask of type 3, which falls into that task's default branch, persists the
 * array and calls onStaffsFetched with the same requestId.
 */
package app.assessment.event;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.work.DranoBexListener;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.assessment.model.StaffModel;

import db.JsonParser;
import db.JsonException;

import util.ListUtils;

import java.util.ArrayList;

public final class StaffOption extends ChipToken {

    public String label;

    public String code;

    public StaffOption(String code) {
        this.code = code;
    }

    /**
     * The result arrives through onStaffsFetched in both paths, together with requestId, so the
     * caller sees the same id whether the data came from the cache or from the server.
     */
    public static void loadStaffs(
            int requestId, FragmentActivity context, DranoBexListener callback) {
        StaffModel[] staffs = null;
        if (context != null) {
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(context);
            String staffsJson =
                    prefs.getString("key_effective_event_staffs", null);
            if (staffsJson != null) {
                try {
                    staffs =
                            new JsonParser()
                                    .parse(StaffModel[].class, staffsJson);
                } catch (JsonException ignored) {
                    // Unreadable cache; fetched from the server below.
                }
            }
        }
        ArrayList list = ListUtils.mapToList(staffs);
        // Only the first entry's code is checked; an empty, missing or unreadable cache leads to a
        // fetch.
        if (ListUtils.isNullOrEmpty(list) || ((StaffOption) list.get(0)).code == null) {
            // Request type 3 has no case of its own in ConfigurationFetchTask; it relies on that
            // task's default branch, which handles staffs.
            new ConfigurationFetchTask(context, context, callback, requestId, 3)
                    .start();
        } else {
            callback.onStaffsFetched(requestId, list);
        }
    }

    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses code only, so chips with different labels but the same code are equal.
        return (obj instanceof StaffOption) && TextUtils.equals(code, ((StaffOption) obj).code);
    }

    public StaffOption() {
    }
}
