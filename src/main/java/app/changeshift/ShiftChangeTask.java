/*
 * Sends a WorkShiftChangeRequestBuilder to the time keeper service and reports the outcome to a
 * PermissionChecker. mode selects the path. With 0 it posts toInfoModel(false) to
 * GetImpermissibleDatesInfo and expects an IncorrectPatternResultModel back; any other value posts
 * toInfoModel(true) to Save. Results go to onImpermissibleDatesChecked or onRequestSaved, and
 * failures go to onExceptionOccurred with a code that tells the two calls apart.
 */
package app.changeshift;

import android.content.Context;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.shift.model.IncorrectPatternResultModel;

import error.ErrorInfo;
import app.incorrectpattern.IncorrectPatternResult;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.permission.PermissionChecker;
import app.urls.ApiUrls;
import util.ListUtils;

/**
 * Change shift network operation handler.
 */
public final class ShiftChangeTask extends NetworkHandler {
    public final int mode;
    public final Context context;
    public final WorkShiftChangeRequestBuilder request;
    public final PermissionChecker callback;

    public ShiftChangeTask(final Context context, final ProgressMode progressMode,
                           final Context context2, final WorkShiftChangeRequestBuilder modelBuilder,
                           final PermissionChecker callback, final int mode) {
        // The first context goes to NetworkHandler with the progress mode. The second is kept for
        // choosing the HTTP client instance in sendRequest.
        super(context, null, progressMode);
        this.mode = mode;
        this.context = context2;
        this.request = modelBuilder;
        this.callback = callback;
    }

    /**
     * Run the network operation that sends shift change request information to the server.
     */
    @Override
    public final void sendRequest() {
        int i = this.mode;
        WorkShiftChangeRequestBuilder modelBuilder = this.request;
        final Context context = this.context;
        switch (i) {
            case 0: {
                int version = ApiUrls.version;
                final String v = ServiceUrls.timeKeeperUrl + "/WorkShiftChange/WorkShiftChange/GetImpermissibleDatesInfo";
                // postJson is given the response class and this task, and onResult casts its
                // result to IncorrectPatternResultModel in mode 0.
                CookieHttpClient.getInstanceForContext(context).postJson(v, modelBuilder.toInfoModel(false), IncorrectPatternResultModel.class, this, this);
                break;
            }
            default: {
                int version = ApiUrls.version;
                final String v = ServiceUrls.timeKeeperUrl + "/WorkShiftChange/WorkShiftChange/Save";
                // The save call passes no response class. onResult casts its result to String and
                // only signals success.
                CookieHttpClient.getInstanceForContext(context).post(v, modelBuilder.toInfoModel(true), this, this);
                break;
            }
        }
    }

    /**
     * Delivers the server response to the callback.
     *
     * @param o The Http response
     */
    @Override
    public final void onResult(Object o) {
        switch (mode) {
            case 0: {
                final IncorrectPatternResultModel resultModel = (IncorrectPatternResultModel) o;
                IncorrectPatternResult checkResult = null;

                // A null response still reaches the callback, with checkResult null. Otherwise the
                // incorrect-pattern dates are parsed into checkResult.dates. The request is passed
                // back with the result so the caller receives the request that was checked.
                if (resultModel != null) {
                    checkResult = new IncorrectPatternResult();
                    checkResult.dates = ListUtils.parseDates(resultModel.DatesHasIncorrectPattern, "IncorrectPatternResult.DatesHasIncorrectPattern");
                    ListUtils.parseDates(resultModel.DatesNeedToEdit, "IncorrectPatternResult.DatesNeedToEdit");
                }

                // Notify the caller
                callback.onImpermissibleDatesChecked(request, checkResult);
                break;
            }
            default: {
                final String s = (String) o;
                callback.onRequestSaved();
                break;
            }
        }
    }

    /**
     * Called when the Task failed to send information to the server.
     *
     * @param e The error
     */
    @Override
    public final void onError(Exception e) {
        // Each exception is wrapped in ErrorInfo. The code is 1 for the pattern check and 3 for
        // the save, so the callback can tell which call failed.
        switch (mode) {
            case 0: {
                ErrorInfo error = new ErrorInfo(e);
                callback.onExceptionOccurred(1, error);
                break;
            }
            default: {
                ErrorInfo error = new ErrorInfo(e);
                callback.onExceptionOccurred(3, error);
                break;
            }
        }
    }
}
