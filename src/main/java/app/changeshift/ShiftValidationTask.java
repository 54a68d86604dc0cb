/*
 * Checks a shift change request against the time-keeper service in one of two modes fixed at
 * construction. Mode 0 posts the built request to the duplicate-check endpoint and, on success,
 * passes the same request holder to onDuplicateChecked. Any other mode posts it to the validation
 * endpoint, turns the typed reply into an error info and passes it to onRequestValidated. Failures
 * reach the callback with exception code 1 in mode 0 and code 2 otherwise.
 */
package app.changeshift;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.f_2;

import app.urls.ApiUrls;
import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.permission.PermissionChecker;
import util.ListUtils;
import app.validation.ValidationRequest;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.shift.model.ValidateWorkShiftChangeRequestModel;

/**
 * بررسی تکراری بودن و اعتبار سنجی درخواست تغییر شیفت
 */
public final class ShiftValidationTask extends NetworkHandler {

    public final Context context;
    public final ValidationRequest request;
    public final PermissionChecker callback;
    /**
     * Chooses the endpoint, the reply handling and the exception code in all three callbacks.
     */
    public final int mode;

    public ShiftValidationTask(Context baseContext, ProgressMode progressMode, Context callerContext, ValidationRequest requestHolder, PermissionChecker permissionChecker, int validationMode) {
        super(baseContext, null, progressMode);
        this.mode = validationMode;
        this.context = callerContext;
        this.request = requestHolder;
        this.callback = permissionChecker;
    }

    @Override
    public final void sendRequest() {

        String str;
        Context context = this.context;
        ValidationRequest request = this.request;

        switch (this.mode) {

            case 0:

                int duplicateVersion = ApiUrls.version;
                str = f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/WorkShiftChange/WorkShiftChange/CheckIsDuplicate");

                // The duplicate check uses post without a reply class, and onResult casts its
                // reply to String.
                CookieHttpClient.getInstanceForContext(context).post(
                        str,
                        request.build(),
                        this,
                        this
                );
                return;

            default:

            int validateVersion = ApiUrls.version;
            str = f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/WorkShiftChange/WorkShiftChange/ValidateRequest");

            // Validation expects a JSON reply mapped to ValidateWorkShiftChangeRequestModel, which
            // onResult casts back.
            CookieHttpClient.getInstanceForContext(context).postJson(
                    str,
                    request.build(),
                    ValidateWorkShiftChangeRequestModel.class,
                    this,
                    this
            );
        }
    }

    @Override
    public final void onResult(@Nullable Object data) {

        switch (this.mode) {

            case 0:

                String str = (String) data;

                this.callback.onDuplicateChecked(
                        this.request
                );
                return;

            default:

            ValidateWorkShiftChangeRequestModel validateWorkShiftChangeRequestModel = (ValidateWorkShiftChangeRequestModel) data;

            app.changeshift.ErrorInfo result = new app.changeshift.ErrorInfo();

            // ValidateResult becomes the failed flag, ErrorMessage the error code and Details the
            // list of error items.
            result.failed = validateWorkShiftChangeRequestModel.ValidateResult;
            result.errorCode = validateWorkShiftChangeRequestModel.ErrorMessage;
            result.errorItems = ListUtils.toList(validateWorkShiftChangeRequestModel.Details);

            this.callback.onRequestValidated(result);
        }
    }

    @Override
    public final void onError(Exception exception) {

        // Mode 0 returns after reporting code 1; every other mode falls out of the switch to
        // report code 2, the same code PersonnelShiftInfosTask uses.
        switch (this.mode) {

            case 0:

                ErrorInfo errorInfo1 = new ErrorInfo(exception);
                this.callback.onExceptionOccurred(1, errorInfo1);
                return;

            default:
        }

        ErrorInfo errorInfo2 = new ErrorInfo(exception);
        this.callback.onExceptionOccurred(2, errorInfo2);
    }

}
