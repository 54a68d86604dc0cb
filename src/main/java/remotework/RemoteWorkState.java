/*
 * A remote-work state made of an id, a code and a name. loadStates reads a cached JSON array of
 * state models from the default shared preferences, converts it with ListUtils.fromModels and
 * passes the states to callback.x0. If the cache is missing, cannot be parsed, converts to an
 * empty list or has a first state without an id, it starts a ModelLoadCallback with the same
 * action code instead. This also happens when activity is null.
 */
package remotework;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkStateModel;
import com.google.android.gms.internal.measurement.y3_2;

import db.JsonException;
import db.JsonParser;
import leave.ModelLoadCallback;
import util.ListUtils;

import java.util.ArrayList;

public final class RemoteWorkState
{
    public String stateId;
    public String stateCode;
    public String stateName;

    @Override
    public final boolean equals(Object o)
    {
        // Equality compares stateId only; the code and name are ignored.
        return o instanceof RemoteWorkState
                && ((RemoteWorkState) o).stateId.equals(stateId);
    }


    public static void loadStates(int actionCode, FragmentActivity activity, y3_2 callback)
    {
        RemoteWorkStateModel[] stateModels = null;

        if (activity != null)
        {
            String fileName = null;
            // fileName is always null here, so the default shared preferences are always used.
            SharedPreferences prefs = TextUtils.isEmpty(fileName) ? PreferenceManager.getDefaultSharedPreferences(activity) : activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            String json = prefs.getString("key_remote_work_states", null);
            if (json != null)
            {
                try {
                    // A parse failure leaves stateModels null, which is handled the same way as a
                    // missing cache.
                    stateModels = new JsonParser().parse(RemoteWorkStateModel[].class, json);
                } catch (JsonException ignored) {}
            }
        }

        ArrayList<RemoteWorkState> states = ListUtils.fromModels(stateModels);
        // Only the first state's id is checked before the cached list is accepted.
        if (ListUtils.isEmpty(states) || states.get(0).stateId == null)
        {
            new ModelLoadCallback(activity, activity, callback, actionCode, 2).start();
        }
        else
        {
            callback.x0(states);
        }
    }
}
