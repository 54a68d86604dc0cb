/*
 * Asks the leave service to set a leave to denied and end its flow, then reports back through
 * LeaveView. taskType picks between two endpoints: 0 sends the id as encLeaveID, any other value
 * as encLeaveGuid. The response text is not used; success only triggers onLeaveDenied, and
 * failures report code 8 for mode 0 and 5 otherwise.
 */
package leave;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.urls.ApiUrls;
import error.ErrorInfo;

public final class LeaveDenyTask extends NetworkHandler {

    public final String encLeaveId;
    public final Context context;
    public final int taskType;

    public LeaveDenyTask(FragmentActivity fragmentActivity, LeaveView leaveView, String encLeaveId, FragmentActivity context, int taskType) {
        // ProgressMode.DO_NOTHING is passed along with leaveView as the handler's listener, which
        // onResult and onError later use.
        super(fragmentActivity, leaveView, ProgressMode.DO_NOTHING);
        this.taskType = taskType;
        this.encLeaveId = encLeaveId;
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        switch (taskType){
            case 0:
                String s = (String) result;
                ((LeaveView)listener).onLeaveDenied();
                break;
            // The workflow detail's LeaveView is told the same way.
            default:
                String ss = (String) result;
                ((LeaveView)listener).onLeaveDenied();
                break;
        }

    }

    @Override
    public void sendRequest() {
        switch (taskType){
            case 0:
                String url = ApiUrls.getLeaveUrl() + "/Leave/SetLeaveStateToDeniedOfLockedAndTeminateFlow?encLeaveID=" + encLeaveId;
                CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
                break;
            default:
                String urll = ApiUrls.getLeaveUrl() + "/Leave/SetLeaveStateToDeniedOfLockedAndTerminateFlow?encLeaveGuid=" + encLeaveId;
                CookieHttpClient.getInstanceForContext(context).getString(urll, this, this);
                break;
        }
    }

    @Override
    public void onError(Exception e) {

        switch (taskType){
            case 0:
                listener.onExceptionOccurred(8, new ErrorInfo(e));
                break;
            default:
                listener.onExceptionOccurred(5, new ErrorInfo(e));
                break;
        }

    }
}
