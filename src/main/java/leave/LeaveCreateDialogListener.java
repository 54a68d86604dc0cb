/*
 * Applies a choice made in the leave create form's single-choice dialogs. Kind 0 handles send
 * types: it asks the host BaseActivity to evaluate the permission check for the chosen type and
 * dismisses without any change if that returns false. On success it records the index, value and
 * label, then updates receiver visibility. Any other kind handles leave types: it applies the new
 * type, and if loadDurationTypes returns false it shows a toast and restores the previous type.
 */
package leave;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import app.access.PersonnelCommand;

import java.util.ArrayList;

public final class LeaveCreateDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LeaveCreateFragment fragment;

    public LeaveCreateDialogListener(LeaveCreateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (kind) {
            case 0:


                LeaveCreateFragment fragment = this.fragment;

                ArrayList sendTypes = fragment.sendTypes;

                // which indexes sendTypes directly because the dialog items were built in the same
                // order.
                LeaveSendType leaveSendType = (LeaveSendType) sendTypes.get(which);

                // Each send type has its own check: checkPersonnel510004 for automatic, 510006 for
                // manual and 510005 for direct final approval. A false result from
                // handleAccessResult closes the dialog without touching the draft.
                if (leaveSendType == LeaveSendType.AUTOMATIC) {
                    final boolean sR = ((BaseActivity) fragment.getActivity()).handleAccessResult(
                            fragment.personnelConfiguration.checkPersonnel510004(null),
                            PersonnelCommand.SendLeaveRequestAutomatic, null);

                    if (!sR) {
                        dialog.dismiss();
                        return;
                    }

                } else if (leaveSendType == LeaveSendType.MANUAL) {
                    final boolean sR2 = ((BaseActivity) fragment.getActivity()).handleAccessResult(
                            fragment.personnelConfiguration.checkPersonnel510006(null),
                            PersonnelCommand.SendLeaveRequestManual, null);

                    if (!sR2) {
                        dialog.dismiss();
                        return;
                    }

                } else if (leaveSendType == LeaveSendType.DIRECT_FINAL_APPROVE) {
                    final boolean sR3 = ((BaseActivity) fragment.getActivity()).handleAccessResult(
                            fragment.personnelConfiguration.checkPersonnel510005(), PersonnelCommand.SendLeaveRequestWithoutWorkflow, null);

                    if (!sR3) {
                        dialog.dismiss();
                        return;
                    }
                }

                // Reached only after the check for the chosen type returned true.
                fragment.sendTypeIndex = which;
                fragment.draft.sendType = (((LeaveSendType) sendTypes.get(which)).getValue());
                // The label is read back through sendTypeIndex, which equals which after the
                // assignment above.
                fragment.sendTypeText.setText(((LeaveSendType) sendTypes.get(fragment.sendTypeIndex)).getTitleResourceId());
                fragment.updateReceiverVisibility();
                dialog.dismiss();

                return;


            default:

                final LeaveCreateFragment createFragment = this.fragment;

                // The previous index is saved so that a rejected type can be rolled back.
                int last = createFragment.leaveTypeIndex;
                createFragment.leaveTypeIndex = (which);    // Remember this selection

                LeaveRequestDraft requestInfo = createFragment.draft;
                ArrayList leaveTypes = createFragment.leaveTypes;
                requestInfo.leaveType = (LeaveTypeEntry) leaveTypes.get(which);

                // When loadDurationTypes returns true, the label, the date range and the leave
                // types are refreshed. Receivers are also refreshed when manual sending is
                // allowed.
                if (createFragment.loadDurationTypes()) {
                    createFragment.leaveTypeText.setText(createFragment.draft.leaveType.title);
                    createFragment.onDateRangeChanged(true);
                    createFragment.loadLeaveTypes(true);
                    Configuration.AccessResult sendLeaveRequestManual = createFragment.personnelConfiguration.checkPersonnel510006(null);

                    // Receivers are reloaded only for HAS_FULL_ACCESS to manual sending. Any other
                    // access result leaves the list as it is.
                    if (sendLeaveRequestManual == Configuration.AccessResult.HAS_FULL_ACCESS) createFragment.loadReceivers();
                    dialog.dismiss();
                } else {
                    // In this branch the dialog is not dismissed, so it stays open. The previous
                    // index and type are restored, and loadDurationTypes runs again so its state
                    // follows the restored type.
                    Toast.makeText(createFragment.getActivity(), R.string.fragment_leave_create__unacceptable_leave_type, Toast.LENGTH_SHORT).show();
                    createFragment.leaveTypeIndex = (last);
                    createFragment.draft.leaveType = (LeaveTypeEntry) leaveTypes.get(last);
                    createFragment.loadDurationTypes();
                }
        }
    }
}
