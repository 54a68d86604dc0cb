/*
 * Sends one cookie-based HTTP request chosen by mode and reports the outcome through a
 * LeaveCallback. Modes 0 and 1 fetch a LeaveInfoModel, by workflow node guid or by alert record
 * guid, and wrap it as WorkflowLeaveInfo. When the listener's action is 1, that info is stored in
 * the LeaveDetailFragment held as the listener's target, and then LeaveState.load is started. Any
 * other mode requests a string from the mark-alert-as-read URL. The loader passes itself to the
 * client as both result and error handler, so onResult and onError switch on the same mode as
 * sendRequest.
 */
package app.leave2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import com.jaltetec.didgah.ess.leave.model.LeaveInfoModel;

import java.util.Iterator;

public final class LeaveInfoLoader extends NetworkHandler {
    public final String guid;
    public final Context context;
    public final LeaveCallback listener;
    /**
     * 0 and 1 are the named cases; any other value, such as the 2 set by the four-argument
     * constructor, takes every default branch.
     */
    public final int mode;

    /**
     * activity goes to NetworkHandler, while the second FragmentActivity is kept as the Context
     * the HTTP client is looked up for.
     */
    public LeaveInfoLoader(FragmentActivity activity, String guid, FragmentActivity context, LeaveCallback listener, int mode) {
        super(activity);
        this.mode = mode;
        this.guid = guid;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The listener comes before guid here, and mode is fixed at 2, so this loader only marks an
     * alert as read.
     */
    public LeaveInfoLoader(FragmentActivity activity, LeaveCallback listener, String guid, FragmentActivity context) {
        super(activity);
        this.mode = 2;
        this.listener = listener;
        this.guid = guid;
        this.context = context;
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0:
                // For guid "abc" the request goes to the leave base URL plus
                // /Leave/get?encWorkflowInstanceNodeGuid=abc, with the guid appended as given.
                CookieHttpClient.getInstanceForContext(context).get(ApiUrls.getLeaveUrl() + "/Leave/get?encWorkflowInstanceNodeGuid=" + guid, LeaveInfoModel.class, this, this);
                break;
            case 1:
                CookieHttpClient.getInstanceForContext(context).get(ApiUrls.getLeaveUrl() + "/Leave/OpenAlert?encRecordGuid=" + guid, LeaveInfoModel.class, this, this);
                break;
            default:
                String url = ApiUrls.getMarkAlertAsReadUrl(guid);
                CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
                break;
        }
    }

    @Override
    public final void onError(Exception ex) {
        // The code tells the listener which request failed: 2 for the node lookup, 6 for the alert
        // lookup, 8 for marking as read.
        switch (mode) {
            case 0:
                listener.onExceptionOccurred(2, new ErrorInfo(ex));
                break;
            case 1:
                listener.onExceptionOccurred(6, new ErrorInfo(ex));
                break;
            default:
                listener.onExceptionOccurred(8, new ErrorInfo(ex));
                break;
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (mode) {
            case 0:
                LeaveInfoModel leaveInfoModel = (LeaveInfoModel) result;
                WorkflowLeaveInfo workflowLeaveInfo = new WorkflowLeaveInfo(leaveInfoModel);
                // Only a listener in mode 1 is handled here, and its owner is cast to
                // LeaveDetailFragment. With any other listener the parsed info is dropped.
                if (listener.action == 1) {
                    LeaveDetailFragment fragment = (LeaveDetailFragment) listener.target;
                    if (fragment.E() != null) {
                        fragment.leave = workflowLeaveInfo;
                        // The fragment's leaveGuid replaces the node guid read from the response.
                        workflowLeaveInfo.workflowInstanceNodeGuid = fragment.leaveGuid;
                        // Take the standard leave type of the matching leave type, 0 if none matches
                        int standardLeaveType = 0;
                        Iterator iterator = fragment.receiverList.iterator();
                        while (iterator.hasNext()) {
                            LeaveType leaveType = (LeaveType) iterator.next();
                            if (leaveType.leaveTypeId.equals(workflowLeaveInfo.leaveTypeId)) {
                                standardLeaveType = leaveType.standardLeaveType;
                                break;
                            }
                        }
                        // selectedIndex carries a standard leave type, not a list position;
                        // WorkflowLeaveReplyFragment later sends it as standardLeaveType.
                        workflowLeaveInfo.selectedIndex = standardLeaveType;
                        LeaveState.load(3, fragment.E(), fragment.alertCallback);
                    }
                }
                break;
            case 1:
                LeaveInfoModel leaveInfoModel1 = (LeaveInfoModel) result;
                // Unlike mode 0, selectedIndex keeps its default of 0.
                WorkflowLeaveInfo workflowLeaveInfo1 = new WorkflowLeaveInfo(leaveInfoModel1);
                if (listener.action == 1) {
                    LeaveDetailFragment fragment = (LeaveDetailFragment) listener.target;
                    if (fragment.E() != null) {
                        fragment.leave = workflowLeaveInfo1;
                        workflowLeaveInfo1.workflowInstanceNodeGuid = fragment.leaveGuid;
                        LeaveState.load(3, fragment.E(), fragment.alertCallback);
                    }
                }
                break;
            default:
                String result1 = (String) result;
                break;
        }
    }
}
