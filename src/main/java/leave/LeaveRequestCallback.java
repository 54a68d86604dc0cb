/*
 * Runs one leave request call, chosen by kind, through the shared cookie HTTP client and reports
 * the outcome to a LeaveView. Kind 0 posts the draft for validation. Kinds 1 and 2 send GET
 * confirmations built from the draft's dates and duration type. Any other kind saves the draft
 * with PUT. The draft is converted inside sendRequest, so edits made before that call still go
 * out.
 */
package leave;

import android.content.Context;

import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import util.ListUtils;

public final class LeaveRequestCallback extends NetworkHandler
{
    public final int kind;
    /**
     * The draft is held by reference, not copied.
     */
    public final LeaveRequestDraft mRequestInfoModel;
    public final Context mContext;
    public final LeaveView mCallback;

    public LeaveRequestCallback(
        LeaveRequestDraft requestInfoModel, Context context, Context appContext, LeaveView callback, int kind)
    {
        // context goes to the base handler, while appContext is the one used to get the HTTP
        // client.
        super(context);

        this.kind = kind;
        mRequestInfoModel = requestInfoModel;
        mContext = appContext;
        mCallback = callback;
    }

    /**
     * The response body is never read. Success alone decides which view method runs.
     */
    @Override
    public final void onResult(Object result)
    {
        switch (kind) {
            case 0:
                mCallback.showEmptyState();
                return;
            case 1:
                mCallback.showPrintable();
                return;
            case 2:
                mCallback.showAlert();
                return;
            default:
                mCallback.hideProgress();
                return;
        }
    }

    @Override
    public final void onError(Exception exception)
    {
        switch (kind) {
            case 0:
                mCallback.onExceptionOccurred(22, new ErrorInfo(exception));
                return;
            case 1:
                mCallback.onExceptionOccurred(26, new ErrorInfo(exception));
                return;
            case 2:
                mCallback.onExceptionOccurred(27, new ErrorInfo(exception));
                return;
            default:
                mCallback.onExceptionOccurred(29, new ErrorInfo(exception));
                return;
        }
    }

    @Override
    public final void sendRequest()
    {
        switch (kind) {
            case 0:
            {
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/ValidateRequest");
                CookieHttpClient.getInstanceForContext(mContext).post(url, mRequestInfoModel.toRequestInfoModel(), this, this);
                return;
            }
            case 1:
            {
                // Both dates are formatted with their time here whatever the duration type.
                // toRequestInfoModel, by contrast, sends date only for daily and shift-based
                // leave.
                int durationType = mRequestInfoModel.durationType;
                String url = ApiUrls.getConfirmExistTimeRecordsUrl(
                    ListUtils.formatDateTime(true, mRequestInfoModel.startDate), durationType,
                    ListUtils.formatDateTime(true, mRequestInfoModel.endDate));
                CookieHttpClient.getInstanceForContext(mContext).getString(url, this, this);
                return;
            }
            case 2:
            {
                int durationType = mRequestInfoModel.durationType;
                String url = ApiUrls.getConfirmLeaveRequestForNextYearUrl(
                    ListUtils.formatDateTime(true, mRequestInfoModel.startDate), durationType,
                    ListUtils.formatDateTime(true, mRequestInfoModel.endDate));
                CookieHttpClient.getInstanceForContext(mContext).getString(url, this, this);
                return;
            }
            default:
            {
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/Save");
                CookieHttpClient.getInstanceForContext(mContext).put(url, mRequestInfoModel.toRequestInfoModel(), this, this);
                return;
            }
        }
    }
}
