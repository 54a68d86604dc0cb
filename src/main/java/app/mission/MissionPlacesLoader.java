/*
 * Delivers the cached mission place list when it is usable; otherwise it starts a type 0 network
 * fetch through MissionConfigCallback, which caches its result under the same key.
 */
package app.mission;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.mission.model.MissionPlaceModel;

import java.util.ArrayList;

import db.JsonException;
import db.JsonParser;
import callback.InnRequestView;
import util.ListUtils;

public final class MissionPlacesLoader {
    public String placeId;
    public String placeName;
    public static void loadPlaces(final int requestCode, FragmentActivity context, InnRequestView listener) {
        String serializedMissionPlaceModel = null;
        if (context != null) {
            SharedPreferences sp;
            // namespace is always null here, so the default shared preferences are always read.
            String namespace = null;
            if (TextUtils.isEmpty(namespace))
                sp = PreferenceManager.getDefaultSharedPreferences(context);
            else sp = context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
            serializedMissionPlaceModel = sp.getString("key_mission_places", null);
        }
        MissionPlaceModel[] missionPlaceModelArr = null;
        if (serializedMissionPlaceModel != null) {
            try {
                // A parse failure leaves the array null, which leads to the network fetch below.
                missionPlaceModelArr = new JsonParser().parse(MissionPlaceModel[].class, serializedMissionPlaceModel);
            } catch (JsonException e) {
                //ignore exception
            }
        }
        ArrayList<MissionPlacesLoader> missionPlaces = ListUtils.fromModels(missionPlaceModelArr);
        // The cache counts only if it has items and the first item has a placeId; otherwise, for
        // example when an entry was cached without ids, the places are requested again.
        if (!ListUtils.isEmpty(missionPlaces) && missionPlaces.get(0).placeId != null) {
            listener.onMissionPlacesLoaded(missionPlaces);
            return;
        }
        // The activity serves as both contexts.
        new MissionConfigCallback(context, context, listener, requestCode,0).start();
    }
}
