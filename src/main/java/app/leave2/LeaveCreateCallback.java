/*
 * Carries out an action once the access check for a leave detail screen has passed. Action 0
 * builds a LeaveDecisionBuilder from the fragment's leave info, its selected state and its comment
 * text. It stores that decision on the fragment, starts an ItemRequestTask with code 23 and shows
 * progress. Any other action opens the reply activity.
 */
package app.leave2;

import androidx.fragment.app.FragmentActivity;

import app.util.ActionCallback;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;

public final class LeaveCreateCallback implements ActionCallback {
    public final int action;
    public final LeaveDetailFragment fragment;

    public LeaveCreateCallback(LeaveDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        switch (action) {
            case 0:
                LeaveDecisionBuilder decision = new LeaveDecisionBuilder();
                LeaveDetailFragment detail = fragment;
                WorkflowLeaveInfo info = detail.leave;
                decision.workflowInstanceNodeGuid = info.workflowInstanceNodeGuid;
                decision.leaveGuid = info.leaveGuid;
                // The state GUID comes from the entry at selectedStateIndex in leaveStateItems, so
                // that index must lie within the list.
                decision.stateGuid = detail.leaveStateItems.get(detail.selectedStateIndex).guid;
                WorkflowLeaveInfo info2 = detail.leave;
                decision.leaveDurationType = info2.durationType;
                decision.leaveTypeId = info2.leaveTypeId;
                decision.personnelBaseId = info2.personnelBaseId;
                decision.standardLeaveType = info2.selectedIndex;
                decision.personnelFullName = info2.personnelFullName;
                decision.startDateMillis = info2.startDate;
                decision.comments = detail.commentEdit.getText().toString();
                WorkflowLeaveInfo info3 = detail.leave;
                decision.isAdhoc = info3.isAdhoc;
                decision.saveReturnValue = info3.saveReturnValue;

                detail.decideModel = decision;
                FragmentActivity activity = detail.E();
                LeaveCallback alertCallback = detail.alertCallback;
                // The task gets info3, the leave itself, not the decision built above; the
                // decision only reaches the fragment through decideModel.
                new ItemRequestTask(info3, activity, activity, alertCallback, 23).start();
                detail.showProgress();

                return;

            // Every action other than 0 opens the reply activity instead of sending a decision.
            default:
                fragment.openReplyActivity();
        }
    }
}
