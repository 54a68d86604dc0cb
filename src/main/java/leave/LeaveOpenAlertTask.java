/*
 * Handles two unrelated requests behind one task, picked by constructor: mode 0 opens a leave
 * alert by reference id and entity type and shows the returned leave through
 * LeaveView.showLeaveAlert, and mode 1 posts smart-file HTML content and passes the Boolean reply
 * to a c5_2 listener. resultListener is typed Object and cast per mode, so each switch must cast
 * to the listener type its constructor stored. Errors go to the same listener with code 9 for mode
 * 0 and 0 for mode 1.
 */
package leave;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.urls.ApiUrls;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.leave.model.LeaveInfoModel;
import com.google.android.gms.internal.measurement.c5_2;
import error.ErrorInfo;

public final class LeaveOpenAlertTask extends NetworkHandler {

    public final String encReferenceId;
    public final String referenceEntityType;
    /**
     * Holds a LeaveCallback in mode 0 and a c5_2 in mode 1; a mismatched cast would throw
     * ClassCastException.
     */
    public final Object resultListener;
    public final Context context;
    public final int taskType;

    public LeaveOpenAlertTask(FragmentActivity fragmentActivity, String encReferenceId, String referenceEntityType, FragmentActivity context, LeaveCallback callback) {
        super(fragmentActivity);
        taskType = 0;
        this.encReferenceId = encReferenceId;
        this.referenceEntityType = referenceEntityType;
        this.context = context;
        // Later cast to LeaveView, which holds because LeaveCallback is assignable to LeaveView.
        resultListener = callback;
    }
    /**
     * Mode 1 reports to a c5_2 smart-file callback; the progress mode is passed to the
     * handler, whereas mode 0 uses the handler's defaults.
     */
    public LeaveOpenAlertTask(FragmentActivity fragmentActivity, ProgressMode progressMode, String encReferenceId, FragmentActivity context, String referenceEntityType, c5_2 listener) {
        super(fragmentActivity, null, progressMode);
        taskType = 1;
        this.encReferenceId = encReferenceId;
        this.context = context;
        this.referenceEntityType = referenceEntityType;
        resultListener = listener;
    }

    @Override
    public void onResult(Object result) {
        switch (taskType){
            case 0:
                LeaveInfoModel leaveInfoModel = (LeaveInfoModel) result;
                ((LeaveView)resultListener).showLeaveAlert(new LeaveDetail(leaveInfoModel));
                break;
            case 1:
                Boolean success = (Boolean) result;
                ((c5_2)resultListener).N(success);
                break;
        }

    }

    @Override
    public void sendRequest() {
        switch (taskType){
            case 0:
                // The reply is parsed as a LeaveInfoModel, the same type LeaveInfoTask fetches, so
                // it can be wrapped in a LeaveDetail.
                String url = ApiUrls.getLeaveUrl() + "/Leave/OpenAlert?encReferenceID=" + encReferenceId + "&referenceEntityType=" + referenceEntityType;
                CookieHttpClient.getInstanceForContext(context).get(url, LeaveInfoModel.class, this, this);
                break;
            case 1:
                // In this mode the second text value is the posted content.
                String apiUrl = ServiceUrls.commonServiceUrl + "/File/SmartFile/SetSmartHtmlContent?encFileID=" + encReferenceId;
                CookieHttpClient.getInstanceForContext(context).postJson(apiUrl, referenceEntityType, Boolean.class, this, this);
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        switch (taskType){
            case 0:
                ((LeaveView)resultListener).onExceptionOccurred(9, new ErrorInfo(e));
                break;
            case 1:
                ((c5_2)resultListener).onExceptionOccurred(0, new ErrorInfo(e));
                break;
        }
    }
}
