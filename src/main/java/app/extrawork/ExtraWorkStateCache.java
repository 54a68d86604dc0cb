/*
 * Holds one extra work state (guid, title, value) and loads the state list for a screen,
 * preferring the copy cached in shared preferences. loadExtraWorkStates parses the stored JSON and
 * delivers the list straight to the view. If nothing usable is cached, it starts an
 * ExtraWorkLoadTask in mode 0, which fetches and stores the list, then delivers it through the
 * same view callback.
 */
package app.extrawork;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import callback.InnRequestView;
import db.JsonException;
import db.JsonParser;
import util.ListUtils;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkStateModel;

import java.util.ArrayList;

public final class ExtraWorkStateCache {
    public String guid;
    public String title;
    public String value;

    @Override
    public final boolean equals(Object o) {
        // Only guid is compared, so two entries with the same guid but different titles count as
        // equal, and two null guids also match.
        return o instanceof ExtraWorkStateCache && TextUtils.equals(this.guid, ((ExtraWorkStateCache) o).guid);
    }

    public static void loadExtraWorkStates(FragmentActivity activity, final InnRequestView view) {
        Object arr = null;
        if (activity != null) {
            String name = null;
            SharedPreferences pref;

            if (!TextUtils.isEmpty(name)) {
                pref = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
            } else {
                pref = PreferenceManager.getDefaultSharedPreferences(activity);
            }
            // A missing key leaves arr null, and the check below then falls through to a network
            // load.
            String str = pref.getString("key_extra_work_states", null);
            if (str != null)
                try {
                    arr = new JsonParser().parse(ExtraWorkStateModel[].class, str);
                } catch (JsonException ex) {
                    // Unreadable cached states are reloaded from the server below.
                }
        }

        ArrayList<ExtraWorkStateCache> caches = ListUtils.convert((ExtraWorkStateModel[]) arr);

        // A cache whose first entry has no guid is treated like an empty one, so the states are
        // fetched again.
        if (ListUtils.isEmpty(caches) || caches.get(0).guid == null) {
            new ExtraWorkLoadTask(activity, activity, view, 0).start();
        } else
            view.onExtraWorkStatesLoaded(caches);
    }
}
