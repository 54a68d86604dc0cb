/*
 * Callback contract between leave screens and the leave tasks; the tasks here use showLeaveDetail,
 * showLeaveAlert, showRemaining, onLeaveDenied and onExceptionOccurred, the last coming from
 * ErrorListener since it is not declared here.
 */
package leave;

import com.jaltetec.didgah.ess.itemrequest.ListState;
import com.jaltetec.didgah.ess.leave.model.LeaveRemaining;
import app.error.ErrorListener;

import java.util.ArrayList;
import java.util.List;

public interface LeaveView extends ErrorListener {

    void showLeaveDetail(LeaveDetail leaveDetail);

    void showPassedFlow(ArrayList<ReceiverGroup> passedFlows);

    void showBalance(int balance, LeaveDurationInfo leaveDurationInfo);

    void showRemaining(LeaveRemaining remaining);

    void showApprover(LeaveRemainingData approver);

    void showAttachments(ArrayList<LeaveTypeEntry> files);

    void showLoadingStarted();

    void showLoadingFinished();

    void showAlert();

    void showLeaveTypes(List<ReceiverChip> leaveTypes);

    void showEmptyState();

    void showPrintable();

    void showReceivers(ArrayList<SelectableItem> items);

    void showLeaveAlert(LeaveDetail leaveDetail);

    void showStates(List<String> states);

    void showItemRequest(int entityType, ListState listState);

    /**
     * Called by LeaveDenyTask on success in either mode, with nothing from the response.
     */
    void onLeaveDenied();

    void hideProgress();

    void showRefresh();
}
