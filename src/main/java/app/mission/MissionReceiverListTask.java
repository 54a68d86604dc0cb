/*
 * Fetches the mission receivers for a standard mission type and duration type from the personnel
 * system with a GET request. On success the array becomes a list, is saved encrypted under the
 * cache key that MissionReceiverChip.loadReceiverList reads, settings are refreshed, and the list
 * goes to callback.onRecipientsLoaded. Without an application nothing is cached and the callback
 * receives null.
 */
package app.mission;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import app.jalterel.PreferenceSaveErrorCallback;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import callback.InnRequestView;
import app.urls.ApiUrls;
import settings.AppSettingsProvider;
import util.ListUtils;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.mission.model.MissionReceiverModel;

import java.util.ArrayList;

public final class MissionReceiverListTask extends NetworkHandler {

    public final InnRequestView callback;

    public final Application application;
    /**
     * Passed to saveEncrypted when caching, and along with the exception in onError.
     */
    public final int cacheMode;
    public final String ownerId;
    public final int standardMissionType;
    public final int durationType;
    public final Context requestContext;

    public MissionReceiverListTask(Context context, String ownerId, int standardType, int duration, Context context2, InnRequestView callback, int saveType, Application application) {
        super(context);
        this.ownerId = ownerId;
        this.standardMissionType = standardType;
        this.durationType = duration;
        this.requestContext = context2;
        this.callback = callback;
        this.cacheMode = saveType;
        this.application = application;
    }

    @Override
    public final void sendRequest() {
        int version = ApiUrls.version;
        String servicePath = ServiceUrls.personnelSystemUrl;
        // Example: type 1, duration 2 and owner "a b" give
        // ...ReceiverList?standardMissionType=1&durationType=2&encOwnerID=a%20b, because
        // Uri.encode escapes the owner id.
        String relativeUrl = "/Mission/Mission/ReceiverList?standardMissionType=" + standardMissionType + "&durationType=" + durationType + "&encOwnerID=" + Uri.encode(ownerId);
        // The HTTP client is picked by requestContext, and this task is passed as both listener
        // arguments.
        CookieHttpClient.getInstanceForContext(requestContext).get(servicePath + relativeUrl, MissionReceiverModel[].class, this, this);
    }

    @Override
    public final void onError(Exception exception) {
        androidx.datastore.preferences.protobuf.f_2.B(exception, callback, this.cacheMode);
    }

    @Override
    public final void onResult(Object object) {
        MissionReceiverModel[] receivers = (MissionReceiverModel[]) object;
        ArrayList arrayList = ListUtils.toList(receivers);
        Application app = this.application;
        if (app != null) {
            // Same key format as MissionReceiverChip uses, so a later load can be served from this
            // cache.
            String cacheKey = "MISSION_RECEIVER_LIST_" + standardMissionType + durationType;
            PreferenceSaveErrorCallback saveCallback = new PreferenceSaveErrorCallback(2);
            new SettingsStore(null, 10).saveEncrypted(cacheMode, app, cacheKey, receivers, saveCallback);
        }
        // Without an application the callback receives null rather than the parsed list.
        if (app == null) {
            arrayList = null;
        } else {
            AppSettingsProvider.refresh(app);
        }
        callback.onRecipientsLoaded(arrayList);
    }
}
