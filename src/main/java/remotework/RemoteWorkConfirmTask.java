/*
 * Sends one of two remote-work requests to the time-keeper service and routes the reply or failure
 * back to the callback. The mode given at construction picks the request. Mode 0 PUTs the
 * request's personnel id and times to ask whether its dates are available for confirmation. Any
 * other mode issues a GET that sets the request state to denied and ends its flow. The task is
 * passed as both result and error listener, so onResult and onError branch on the same mode as
 * sendRequest.
 */
package remotework;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.urls.ApiUrls;
import app.network.handler.NetworkHandler;
import app.network.handler.CookieHttpClient;
import util.ListUtils;
import com.jaltetec.didgah.common.version.ServiceUrls;
import error.ErrorInfo;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkAvailableDatesInfoModel;
import com.google.android.gms.internal.measurement.y3_2;

public final class RemoteWorkConfirmTask extends NetworkHandler {
    public final RemoteWorkInfo remoteWorkInfo;
    public final y3_2 callback;
    public final Context appContext;
    /**
     * Selects the endpoint in sendRequest and the matching branches in onError and onResult; only
     * 0 is special-cased, every other value takes the deny path.
     */
    public final int mode;

    public RemoteWorkConfirmTask(RemoteWorkInfo info, FragmentActivity activity, FragmentActivity appContext, RemoteWorkCallbacks callback, int t) {
        super(activity);
        mode = t;
        remoteWorkInfo = info;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = ServiceUrls.timeKeeperUrl + "/RemoteWork/RemoteWork/ConfirmIsDateAvailableForRequestConfirmation";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                // The body carries only the personnel id and the requested work times, with the
                // times list converted to an array by ListUtils.
                RemoteWorkAvailableDatesInfoModel model = new RemoteWorkAvailableDatesInfoModel();
                model.encPersonnelBaseID = remoteWorkInfo.personnelBaseId;
                model.RemoteWorkTimes = ListUtils.toRemoteWorkTimeArray(remoteWorkInfo.remoteWorkTimes);
                client.put(url, model, this, this);
                return;
            }

            default: {
                String remoteWorkEncGuid = remoteWorkInfo.remoteWorkGuid;

                int defaultValue = ApiUrls.DEFAULT_VALUE;
                // The guid is appended to the query string exactly as stored in the info.
                String url1 = ServiceUrls.timeKeeperUrl + "/RemoteWork/RemoteWork/SetRemoteWorkStateToDeniedOfLockedAndTeminateFlow?encRemoteWorkGuid=" + remoteWorkEncGuid;
                CookieHttpClient
                        .getInstanceForContext(appContext)
                        .getString(url1, this, this);
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        switch (mode) {
            case 0:
                // Error codes 8 and 5 let the shared callback tell which of the two requests
                // failed.
                callback.onExceptionOccurred(8, new ErrorInfo(exception));
                return;
            default:
                callback.onExceptionOccurred(5, new ErrorInfo(exception));
        }
    }

    @Override
    public final void onResult(Object response) {
        switch (mode) {
            case 0:
                // Success is reported to the callback without passing the response body on.
                String responseModel = (String) response;
                callback.f0();
                return;
            default:
                String responseModel1 = (String) response;
                callback.n0();
        }
    }
}
