/*
 * Handles clicks on a leave detail screen, with the behaviour set by the action code given at
 * construction. Actions 0 and 2 hide the keyboard, check the leave-request access right, and hand
 * the activity's access handler a LeaveCreateCallback with action 0 or 1. Action 1 shows a
 * single-choice dialog of leave state captions. Any other action shows a list dialog of hot keys.
 * Each branch skips its UI work when E() returns null.
 */
package app.leave2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.access.PersonnelCommand;
import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import util.ListUtils;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class LeaveCreateClickListener implements View.OnClickListener {
    public final int action;
    public final LeaveDetailFragment fragment;

    public LeaveCreateClickListener(LeaveDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                LeaveDetailFragment fragment = this.fragment;
                if (fragment.E() != null) {
                    // The host is cast to BaseActivity below, so this click must come from a
                    // screen hosted by a BaseActivity.
                    ListUtils.hideKeyboard(fragment.E());
                    ((BaseActivity) fragment.E()).handleAccessResult(fragment.accessChecker.checkPersonnelPair510001And510003Alt(fragment.accessRight), PersonnelCommand.ApplyLeaveRequest,
                            new LeaveCreateCallback(fragment, 0));
                }

                return;

            case 1:
                LeaveDetailFragment fragment1 = this.fragment;
                if (fragment1.E() != null) {
                    // Captions are copied in list order, so a choice's index in the dialog equals
                    // its index in leaveStateItems.
                    final String[] items = new String[fragment1.leaveStateItems.size()];
                    for (int i = 0; i < fragment1.leaveStateItems.size(); i++) {
                        items[i] = fragment1.leaveStateItems.get(i).caption;
                    }

                    final AlertDialog.Builder builder = new AlertDialog.Builder(fragment1.E());
                    // The current selectedStateIndex is pre-checked, and the pick goes to a
                    // DialogClickListener with code 15 and this fragment.
                    builder.setSingleChoiceItems(items, fragment1.selectedStateIndex, new DialogClickListener(15, fragment1));
                    builder.show();
                }

                return;

            case 2:
                LeaveDetailFragment fragment2 = this.fragment;
                if (fragment2.E() != null) {
                    // Same access check as action 0; only the callback action differs, so passing
                    // the check opens the reply activity instead of sending a decision.
                    ListUtils.hideKeyboard(fragment2.E());
                    ((BaseActivity) fragment2.E()).handleAccessResult(fragment2.accessChecker.checkPersonnelPair510001And510003Alt(fragment2.accessRight), PersonnelCommand.ApplyLeaveRequest,
                            new LeaveCreateCallback(fragment2, 1));
                }

                return;

            default:
                LeaveDetailFragment fragment3 = this.fragment;
                // The hot keys are copied into an array before the null check, so this copy runs
                // even when no dialog is shown.
                String[] hotKeyArray = (String[]) fragment3.hotKeys.toArray(new String[0]);
                if (fragment3.E() != null) {
                    ListUtils.hideKeyboard(fragment3.E());
                    ListDialogFragment listDialog = new ListDialogFragment();
                    listDialog.setItems(hotKeyArray, fragment3);
                    listDialog.showDividers = true;
                    listDialog.cancelableOnTouchOutside = true;
                    // The tag names this dialog in the fragment manager.
                    listDialog.J0(fragment3.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
        }
    }
}
