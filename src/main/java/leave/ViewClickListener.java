/*
 * Handles three clicks on the leave detail screen, chosen by the type given at construction, and
 * does nothing once the fragment is detached. Type 0 opens a single-choice dialog over the
 * fragment's decision items. Type 1 runs the access check for applying a leave request through the
 * host BaseActivity. Any other type opens a list dialog of the fragment's hot keys. Each branch
 * passes the fragment to the listener that receives the user's choice.
 */
package leave;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.access.PersonnelCommand;
import app.attachment.ListDialogFragment;
import app.callbacks.ComponentCallback;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import util.ListUtils;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class ViewClickListener implements View.OnClickListener
{
    private final int type;
    private final LeaveDetailFragment presenter;

    public ViewClickListener(LeaveDetailFragment presenter, int type)
    {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view)
    {
        switch (type)
        {
            case 0:
            {
                LeaveDetailFragment leaveDetailFragment = this.presenter;
                if (leaveDetailFragment.getActivity() == null)
                    return;

                // Item labels are each decision item's path, in list order, so the dialog position
                // picked maps back to the same index in decisionItems.
                String[] stringArray = new String[leaveDetailFragment.decisionItems.size()];
                for (int i = 0; i < leaveDetailFragment.decisionItems.size(); i++)
                    stringArray[i] = leaveDetailFragment.decisionItems.get(i).path;

                AlertDialog.Builder builder = new AlertDialog.Builder(leaveDetailFragment.getActivity());
                // The current selectedDecisionIndex is preselected, so it must be a valid position
                // or -1, which leaves no item checked.
                builder.setSingleChoiceItems(stringArray, leaveDetailFragment.selectedDecisionIndex, new DialogClickListener(7, leaveDetailFragment));
                builder.show();
                break;
            }
            case 1:
            {
                LeaveDetailFragment leaveDetailFragment = this.presenter;
                if (leaveDetailFragment.getActivity() == null)
                    return;

                ListUtils.hideKeyboard(leaveDetailFragment.getActivity());
                ((BaseActivity) leaveDetailFragment.getActivity()).handleAccessResult(leaveDetailFragment.leaveService.checkPersonnelPair510001And510003Alt(leaveDetailFragment.appConfig), PersonnelCommand.ApplyLeaveRequest, new ComponentCallback(7, leaveDetailFragment));
                break;
            }
            default:
            {
                LeaveDetailFragment leaveDetailFragment = this.presenter;
                // The hot keys are copied into an array once and the same array goes to both the
                // dialog and its listener, so a clicked position indexes the strings that were
                // shown.
                String[] hotKeys = (String[]) leaveDetailFragment.hotKeyList.toArray(new String[0]);
                if (leaveDetailFragment.getActivity() == null)
                    return;

                ListUtils.hideKeyboard(leaveDetailFragment.getActivity());

                ListDialogFragment dialog = new ListDialogFragment();
                dialog.setItems(hotKeys, new DialogItemClickListener(3, leaveDetailFragment, hotKeys));
                dialog.showDividers = true;
                // With this flag set, touching outside the dialog closes it without a selection.
                dialog.cancelableOnTouchOutside = true;
                dialog.show(leaveDetailFragment.getActivity().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                break;
            }
        }
    }
}
