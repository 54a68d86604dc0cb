/*
 * Sends one of two GET requests to the extra-work service, chosen by kind, through the context's
 * cookie HTTP client, with this task acting as both listeners. onResult and onError then notify
 * the callback along the same branch.
 */
package extrawork;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.extrawork2.ExtraWorkTaskCallback;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

import com.jaltetec.didgah.common.version.ServiceUrls;

import error.ErrorInfo;

import callback.InnRequestView;

import util.ListUtils;

public final class ExtraWorkRequestTask extends NetworkHandler {

    public final Context context;
    public final ExtraWorkInfo info;
    public final InnRequestView callback;

    public ExtraWorkRequestTask(ExtraWorkInfo innConfig, FragmentActivity fragmentActivity, FragmentActivity fragmentActivity1, ExtraWorkTaskCallback callback1, int kind) {
        // The first activity goes to the superclass, and the second becomes the context for the
        // HTTP client.
        super(fragmentActivity);

        this.kind = kind;
        info = innConfig;
        context = fragmentActivity1;
        callback = callback1;
    }

    @Override
    public void sendRequest() {
        String url;
        switch (kind) {
            case 0:
                String encPersonnelBaseId = info.personnelBaseId;
                String ir = ListUtils.formatDate(false, info.startDate);
                // Both query values are taken from info as they stand; the start date is first
                // formatted by ListUtils.formatDate.
                url = ServiceUrls.baseUrl + "/ExtraWork/ExtraWork/ConfirmIsDateAvailableForRequestConfirmation?encPersonnelBaseID=" + encPersonnelBaseId + "&startDate=" + ir;
                CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
                return;
            default:
                String extraWorkGuid = info.extraWorkGuid;
                url = ServiceUrls.baseUrl + "/ExtraWork/ExtraWork/SetExtraWorkStateToDeniedOfLockedAndTerminateFlow?encExtraWorkGuid=" + extraWorkGuid;
                CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
                return;
        }
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
                // The response is cast but never read, so success alone triggers the callback.
                String response1 = (String) result;
                callback.onDateAvailabilityConfirmed();
                return;
            default:
                String response = (String) result;
                callback.onFinalDecideSaved();
                return;
        }
    }

    @Override
    public void onError(Exception exception) {
        switch (kind) {
            case 0:
                ErrorInfo errorInfo = new ErrorInfo(exception);
                // The callback receives code 8 from the date-check branch and code 5 from the
                // denial branch.
                callback.onExceptionOccurred(8, errorInfo);
                return;
            default:
                ErrorInfo errorInfo1 = new ErrorInfo(exception);
                callback.onExceptionOccurred(5, errorInfo1);
                return;
        }
    }

    // 0: check the start date is available, otherwise deny the extra work and terminate its flow
    public final int kind;

}
