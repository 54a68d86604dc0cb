/*
 * Runs one of two leave requests, chosen by which constructor was used. The constructor taking the
 * id before the callback sets mode 0, which fetches the leave by id and shows it as a LeaveDetail;
 * the one taking the callback first sets mode 1, which marks the alert for that id as read.
 * Failures report code 3 for the fetch and 11 for the mark-read call.
 */
package leave;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import com.jaltetec.didgah.ess.leave.model.LeaveInfoModel;
import error.ErrorInfo;

public final class LeaveInfoTask extends NetworkHandler {

    public final String encLeaveId;
    /**
     * Assigned from a LeaveCallback, so LeaveCallback must be a LeaveView type.
     */
    public final LeaveView leaveView;
    public final Context context;
    public final int taskType;

    public LeaveInfoTask(FragmentActivity fragmentActivity, String encLeaveId, FragmentActivity context, LeaveCallback callback) {
        super(fragmentActivity);
        // taskType is fixed here and in the other constructor, so only 0 and 1 ever reach the
        // switches.
        taskType = 0;
        this.encLeaveId = encLeaveId;
        this.context = context;
        leaveView = callback;
    }

    public LeaveInfoTask(FragmentActivity fragmentActivity, LeaveCallback callback, String encLeaveId, FragmentActivity context) {
        super(fragmentActivity);
        taskType = 1;
        leaveView = callback;
        this.encLeaveId = encLeaveId;
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        switch (taskType) {
            case 0:
                LeaveInfoModel leaveInfoModel = (LeaveInfoModel) result;
                LeaveDetail leaveDetail = new LeaveDetail(leaveInfoModel);
                leaveView.showLeaveDetail(leaveDetail);
                break;
            case 1:
                // The response body is not used.
                String s = (String) result;
                break;
        }
    }

    @Override
    public void sendRequest() {
        switch (taskType) {
            case 0:
                String url = ApiUrls.getLeaveUrl() + "/Leave/get?encLeaveID=" + encLeaveId;
                CookieHttpClient.getInstanceForContext(context).get(url, LeaveInfoModel.class, this, this);
                break;
            case 1:
                // The mark-read URL comes from ApiUrls and the reply is read as plain text.
                String url2 = ApiUrls.getMarkAlertAsReadUrl(encLeaveId);
                CookieHttpClient.getInstanceForContext(context).getString(url2, this, this);
                break;
        }

    }

    @Override
    public void onError(Exception e) {
        switch (taskType) {
            case 0:
                ErrorInfo errorInfo = new ErrorInfo(e);
                leaveView.onExceptionOccurred(3, errorInfo);
                break;
            case 1:
                ErrorInfo errorInfo2 = new ErrorInfo(e);
                leaveView.onExceptionOccurred(11, errorInfo2);
                break;
        }

    }
}
