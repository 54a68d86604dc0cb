/*
 * Sends one of two requests for a JalteRelInfo and reports the outcome back, with mode5 choosing
 * the branch in all three overrides. Mode 0 posts a JalteRelAvailableDatesInfoModel, holding the
 * personnel id and the formatted times, to the ConfirmIsDateAvailableForRequestConfirmation
 * endpoint. Any other mode issues a string GET to SetJalteRelStateToDeniedOfLockedAndTeminateFlow
 * with the record's jalteRelGuid in the query. The task hands itself to CookieHttpClient for both
 * listener arguments, and onResult and onError then answer through the same callback object.
 */
package detail;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelAvailableDatesInfoModel;

import app.dialog.JalteRelCallback;
import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import util.ListUtils;

public final class JalteRelDateCheckTask extends NetworkHandler {

    public final android.support.v4.media.session.g_2 callback;
    public final Context context;
    public final JalteRelInfo jalteRel;
    /**
     * Zero selects the date-availability post; every other value, not just 1, selects the
     * state-change GET.
     */
    public final int mode5;

    /**
     * activity goes to NetworkHandler, while context is only used to look up the CookieHttpClient
     * instance; jalteRel must be non-null for the sendRequest of either mode.
     */
    public JalteRelDateCheckTask(JalteRelInfo jalteRel,
                                     FragmentActivity activity, FragmentActivity context,
                                     JalteRelCallback callback,
                                     int mode) {
        super(activity);
        mode5 = mode;
        this.jalteRel = jalteRel;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        switch (mode5) {
            case 0:
                callback.e0();
                break;
            default:
                callback.j0();
                break;
        }
    }

    @Override
    public final void sendRequest() {

        switch (mode5) {
            case 0:
                String confirmAvailableDatesUrl = ServiceUrls.baseUrl
                        + "/JalteRel/JalteRel/ConfirmIsDateAvailableForRequestConfirmation";
                CookieHttpClient cookieHttpClient = CookieHttpClient.getInstanceForContext(context);

                JalteRelAvailableDatesInfoModel availableDatesInfoModel = new JalteRelAvailableDatesInfoModel();
                availableDatesInfoModel.encPersonnelBaseID = jalteRel.personnelBaseId;
                // jalteRelTimes is null when JalteRelInfo failed to parse one of its
                // times.
                availableDatesInfoModel.JalteRelTimes = ListUtils.formatDates(jalteRel.jalteRelTimes);
                cookieHttpClient.post(confirmAvailableDatesUrl, availableDatesInfoModel, this, this);
                break;
            default:
                String guid = jalteRel.jalteRelGuid;
                String url = ServiceUrls.baseUrl
                        + "/JalteRel/JalteRel/SetJalteRelStateToDeniedOfLockedAndTeminateFlow?encJalteRelGuid="
                        + guid;

                CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
                break;
        }

    }

    @Override
    public final void onError(Exception e) {
        switch (mode5) {
            case 0:
                ErrorInfo errorInfo = new ErrorInfo(e);
                // Failures are told apart by code: 8 for the availability check, 5 for the
                // state-change request.
                callback.onExceptionOccurred(8, errorInfo);
                break;
            default:
                ErrorInfo errorInfo2 = new ErrorInfo(e);
                callback.onExceptionOccurred(5, errorInfo2);
                break;
        }
    }
}
