/*
 * Runs one of three network calls for extra-work screens, chosen by mode21 when the task is built:
 * mode 0 fetches a request by workflow node guid, mode 1 opens one from an alert record guid, and
 * any other mode marks an alert as read. sendRequest, onResult and onError each switch on mode21
 * in the same way, so that one value controls the URL, how the reply is parsed and the error code.
 * The requests go through the client for the context given as currentContext, while the first
 * FragmentActivity goes only to the superclass.
 */
package extrawork;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.extrawork2.ExtraWorkTaskCallback;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import callback.InnRequestView;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkInfoModel;
import error.ErrorInfo;

public final class ExtraWorkLoadTask extends NetworkHandler {
    public final Context context;
    public final InnRequestView callback;
    public final String guid;
    public final int mode21;

    public ExtraWorkLoadTask(final FragmentActivity ctx, final String parameter, final FragmentActivity currentContext, final ExtraWorkTaskCallback callback, final int mode) {
        super(ctx);
        // The first constructor takes the mode from its caller; the second always uses mode 2,
        // which falls into the default branches.
        mode21 = mode;
        guid = parameter;
        context = currentContext;
        this.callback = callback;
    }

    public ExtraWorkLoadTask(final FragmentActivity ctx, final ExtraWorkTaskCallback callback, final String alertId, final FragmentActivity currentContext) {
        super(ctx);
        // mode 2 is not 0 or 1, so this task marks the alert with alertId as read.
        mode21 = 2;
        this.callback = callback;
        guid = alertId;
        context = currentContext;
    }

    @Override
    public final void onResult(final Object result) {
        // Modes 0 and 1 handle a reply the same way: a null model is passed to the callback as a
        // null ExtraWorkInfo rather than being wrapped.
        switch (mode21) {
            case 0: {
                final ExtraWorkInfoModel extraWorkInfoModel = (ExtraWorkInfoModel) result;
                final ExtraWorkInfo info = extraWorkInfoModel != null ? new ExtraWorkInfo(extraWorkInfoModel) : null;
                callback.onExtraWorkInfoLoaded(info);
                break;
            }
            case 1: {
                final ExtraWorkInfoModel extraWorkInfoModel2 = (ExtraWorkInfoModel) result;
                final ExtraWorkInfo info2 = extraWorkInfoModel2 != null ? new ExtraWorkInfo(extraWorkInfoModel2) : null;
                callback.onExtraWorkInfoLoaded(info2);
                break;
            }
            default: {
                final String guid = (String) result;
                // Only the callback is notified; the returned string is not used.
                callback.onAlertMarkedAsRead();
                break;
            }
        }
    }

    @Override
    public final void sendRequest() {
        // Modes 0 and 1 expect an ExtraWorkInfoModel body, while the default branch reads the
        // reply as a plain string from the mark-as-read URL.
        switch (mode21) {
            case 0: {
                final int defaultValue = ApiUrls.DEFAULT_VALUE;
                final String url = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(),
                        ServiceUrls.baseUrl, "/ExtraWork/ExtraWork/Get?encWorkflowInstanceNodeGuid=", guid);
                CookieHttpClient.getInstanceForContext(context).get(url, ExtraWorkInfoModel.class, this, this);
                break;
            }
            case 1: {
                final int defaultValue2 = ApiUrls.DEFAULT_VALUE;
                final String url2 = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(),
                        ServiceUrls.baseUrl, "/ExtraWork/ExtraWork/OpenAlert?encRecordGuid=", guid);
                CookieHttpClient.getInstanceForContext(context).get(url2, ExtraWorkInfoModel.class, this, this);
                break;
            }
            default: {
                final String url3 = ApiUrls.getMarkAlertAsReadUrl(guid);
                CookieHttpClient.getInstanceForContext(context).getString(url3, this, this);
                break;
            }
        }
    }

    @Override
    public final void onError(final Exception ex) {
        // Error codes sent to the callback: 1 for mode 0, 4 for mode 1, and 7 for any other mode.
        switch (mode21) {
            case 0: {
                final ErrorInfo errorInfo = new ErrorInfo(ex);
                callback.onExceptionOccurred(1, errorInfo);
                break;
            }
            case 1: {
                final ErrorInfo errorInfo2 = new ErrorInfo(ex);
                callback.onExceptionOccurred(4, errorInfo2);
                break;
            }
            default: {
                final ErrorInfo errorInfo3 = new ErrorInfo(ex);
                callback.onExceptionOccurred(7, errorInfo3);
                break;
            }
        }
    }
}
