/*
 * Fetches personnel shift information for a date range from the time-keeper service in up to two
 * passes. sendRequest posts a filter with the start and end dates, and adds the personnel id only
 * on a confirmed pass. onResult packs the reply into an AppLogger. When the range is set, it
 * either starts a confirmed pass carrying that first result or, on the confirmed pass, hands both
 * results to the PermissionChecker callback. Failures reach the callback as exception code 2.
 */
package app.changeshift;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.f_2;

import app.urls.ApiUrls;
import error.ErrorInfo;
import app.logging.AppLogger;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.permission.PermissionChecker;
import util.ListUtils;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.shift.model.FilterWorkShiftChangeRequestModel;
import com.jaltetec.didgah.ess.shift.model.SummeryPersonnelShiftInfosModel;

/**
 * دریافت اطلاعات شیفت کارکنان
 */
public final class PersonnelShiftInfosTask extends NetworkHandler {

    public final Context context;
    public final DateRange request;
    public final boolean confirmed;
    /**
     * Result of the earlier unconfirmed pass, delivered as the first argument on the confirmed
     * pass.
     */
    public final AppLogger result;
    public final PermissionChecker callback;

    public PersonnelShiftInfosTask(Context baseContext, ProgressMode progressMode, DateRange shiftRequest, boolean isConfirmed, Context callerContext, PermissionChecker permissionChecker, AppLogger appLogger) {
        super(baseContext, null, progressMode);
        this.request = shiftRequest;
        this.confirmed = isConfirmed;
        this.context = callerContext;
        this.callback = permissionChecker;
        this.result = appLogger;
    }

    @Override
    public final void sendRequest() {

        int version = ApiUrls.version;
        final String URL = f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/WorkShiftChange/WorkShiftChange/GetPersonnelShiftInfos");

        final FilterWorkShiftChangeRequestModel model = new FilterWorkShiftChangeRequestModel();
        model.encPersonnelBaseID = request.shift != null ? request.shift.id : null;
        model.StartDate = ListUtils.toDateString(request.startDate);
        model.EndDate = ListUtils.toDateString(request.endDate);

        // An unconfirmed pass never sends the personnel id, even when request.shift is present.
        if (!confirmed)
            model.encPersonnelBaseID = null;

        CookieHttpClient.getInstanceForContext(context).postJson(
                URL,
                model,
                SummeryPersonnelShiftInfosModel.class,
                this,
                this
        );
    }

    @Override
    public final void onResult(@Nullable Object data) {

        final SummeryPersonnelShiftInfosModel model = (SummeryPersonnelShiftInfosModel) data;

        // Stays null when the reply is null, so the callback can receive null results.
        AppLogger logger = null;
        if (model != null) {
            logger = new AppLogger(19);
            logger.personnelShiftInfos = ListUtils.toList(model.PersonnelShiftInfos);
            logger.shiftInfos = ListUtils.toList(model.ShiftInfos);
            logger.errorMessage = model.ErrorMessage;
        }

        // Without a set range, only this single reply is delivered, with null as the second
        // argument.
        if (!request.isSet) {
            callback.onPersonnelShiftInfosReceived(logger, null);
        } else if (confirmed) {
            callback.onPersonnelShiftInfosReceived(result, logger);
        } else {
            // Repeats the request in confirmed mode and hands this reply along as that task's
            // result, so the callback later gets both.
            new PersonnelShiftInfosTask(context, ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING, request, true, context, callback, logger).start();
        }
    }

    @Override
    public final void onError(Exception exception) {

        ErrorInfo errorInfo = new ErrorInfo(exception);

        callback.onExceptionOccurred(2, errorInfo);
    }
}
