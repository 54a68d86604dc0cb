/*
 * Submits a decision on a remote-work request to the time-keeper service and reports the outcome
 * to the callback. The constructor chosen fixes the mode. The one taking info first sets mode 0,
 * which PUTs to FinalDecide and receives a plain string. The one taking the activity first sets
 * mode 1, which PUTs to Reply and parses the body into a RemoteWorkReplyModel. Both send the body
 * built by RemoteWorkFinalDecideInfo.toRequestModel, and onError and onResult branch on the same
 * mode.
 */
package remotework;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.urls.ApiUrls;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkReplyModel;
import com.google.android.gms.internal.measurement.y3_2;
import app.network.handler.NetworkHandler;
import app.network.handler.CookieHttpClient;
import com.jaltetec.didgah.common.version.ServiceUrls;
import error.ErrorInfo;

public final class RemoteWorkDecideTask extends NetworkHandler {
    public final int mode;
    public final Context appContext;
    public final RemoteWorkFinalDecideInfo info;
    public final y3_2 callback;

    /**
     * Only parameter order distinguishes this constructor from the next one, so swapping info and
     * activity in a call changes which endpoint is used.
     */
    public RemoteWorkDecideTask(FragmentActivity activity, FragmentActivity appContext, RemoteWorkFinalDecideInfo info, RemoteWorkCallbacks actionHandler) {
        super(activity);
        this.mode = 1;
        this.appContext = appContext;
        this.info = info;
        this.callback = actionHandler;
    }

    public RemoteWorkDecideTask(RemoteWorkFinalDecideInfo info, FragmentActivity activity, FragmentActivity appContext, RemoteWorkCallbacks actionHandler) {
        super(activity);
        this.mode = 0;
        this.info = info;
        this.appContext = appContext;
        this.callback = actionHandler;
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = ServiceUrls.timeKeeperUrl + "/RemoteWork/RemoteWork/FinalDecide";
                CookieHttpClient
                        .getInstanceForContext(appContext)
                        .put(url, info.toRequestModel(), this, this);
                return;
            }
            default: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = ServiceUrls.timeKeeperUrl + "/RemoteWork/RemoteWork/Reply";
                CookieHttpClient
                        .getInstanceForContext(appContext)
                        .putForResult(url, info.toRequestModel(), RemoteWorkReplyModel.class, this, this);
                return;
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        switch (mode) {
            case 0:
                // Codes 0 and 3 identify which of the two decide calls failed.
                callback.onExceptionOccurred(0, new ErrorInfo(exception));
                return;
            default:
                callback.onExceptionOccurred(3, new ErrorInfo(exception));
                return;
        }
    }

    @Override
    public final void onResult(Object response) {
        switch (mode) {
            case 0: {
                String result = (String) response;
                callback.t0();
                return;
            }
            default: {
                RemoteWorkReplyModel responseModel = (RemoteWorkReplyModel) response;
                // A null body is passed on as a null state rather than wrapped, so the callback
                // must accept null.
                RemoteWorkReplyState reply = responseModel != null ? new RemoteWorkReplyState(responseModel) : null;
                callback.l0(reply);
                return;
            }
        }
    }
}
