/*
 * Performs one of three remote-work calls, chosen by mode. Mode 0 loads a request by
 * workflow-instance node guid, mode 1 opens one from an alert by record guid, and any other mode
 * marks an alert as read. Modes 0 and 1 deserialize a RemoteWorkInfoModel and wrap it in
 * RemoteWorkInfo for the callback, while the mark-as-read call only signals completion. The task
 * is its own success and error listener, so every handler branches on the mode set at
 * construction.
 */
package remotework;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.urls.ApiUrls;
import app.network.handler.NetworkHandler;
import app.network.handler.CookieHttpClient;
import com.jaltetec.didgah.common.version.ServiceUrls;
import error.ErrorInfo;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkInfoModel;
import com.google.android.gms.internal.measurement.y3_2;

public final class RemoteWorkInfoLoader extends NetworkHandler {

    /**
     * Its meaning depends on mode: a node guid for 0, a record guid for 1, and the key given to
     * the mark-as-read URL builder otherwise.
     */
    public final String lookupKey;
    public final Context appContext;
    public final y3_2 callback;
    public final int mode;

    /**
     * The mode is used as given; any value other than 0 or 1 behaves like the mark-as-read call.
     */
    public RemoteWorkInfoLoader(FragmentActivity activity, String guid, FragmentActivity appContext, RemoteWorkCallbacks actionHandler, int t) {
        super(activity);
        mode = t;
        lookupKey = guid;
        this.appContext = appContext;
        callback = actionHandler;
    }

    /**
     * Fixes mode 2, the mark-as-read call, and differs from the other constructor only in
     * parameter order and the missing mode argument.
     */
    public RemoteWorkInfoLoader(FragmentActivity activity, RemoteWorkCallbacks actionHandler, String guid, FragmentActivity appContext) {
        super(activity);
        mode = 2;
        callback = actionHandler;
        lookupKey = guid;
        this.appContext = appContext;
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = ServiceUrls.timeKeeperUrl + "/RemoteWork/RemoteWork/Get?encWorkflowInstanceNodeGuid=" + lookupKey;
                CookieHttpClient
                        .getInstanceForContext(appContext)
                        .get(url, RemoteWorkInfoModel.class, this, this);
                return;
            }
            case 1: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url1 = ServiceUrls.timeKeeperUrl + "/RemoteWork/RemoteWork/OpenAlert?encRecordGuid=" + lookupKey;
                CookieHttpClient
                        .getInstanceForContext(appContext)
                        .get(url1, RemoteWorkInfoModel.class, this, this);
                return;
            }
            default: {
                String markAsReadAlertUrl = ApiUrls.getMarkAlertAsReadUrl(lookupKey);
                CookieHttpClient
                        .getInstanceForContext(appContext)
                        .getString(markAsReadAlertUrl, this, this);
                return;
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        switch (mode) {
            case 0:
                // Codes 1, 4 and 7 tell the callback which of the three calls failed.
                callback.onExceptionOccurred(1, new ErrorInfo(exception));
                return;
            case 1:
                callback.onExceptionOccurred(4, new ErrorInfo(exception));
                return;
            default:
                callback.onExceptionOccurred(7, new ErrorInfo(exception));
                return;
        }
    }

    @Override
    public final void onResult(Object response) {
        switch (mode) {
            case 0:
                RemoteWorkInfoModel responseModel = (RemoteWorkInfoModel) response;

                // A null response becomes a null info, which the callback receives as is.
                RemoteWorkInfo info = responseModel != null ? new RemoteWorkInfo(responseModel) : null;
                callback.u0(info);
                return;
            case 1:
                RemoteWorkInfoModel responseModel1 = (RemoteWorkInfoModel) response;

                RemoteWorkInfo info1 = responseModel1 != null ? new RemoteWorkInfo(responseModel1) : null;
                callback.j0(info1);
                return;
            default:
                // The mark-as-read reply is cast to String, and the callback is told only that the
                // call completed.
                String responseModel2 = (String) response;
                callback.b0();
        }
    }
}
