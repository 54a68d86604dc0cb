/*
 * Handles taps on the remote work detail screen, with one class serving several views: the caseId
 * given at construction picks the branch. Branches 0 and 2 run the same personnel access check for
 * applying remote work and differ only in the RemoteWorkResultCallback case, so a granted check
 * either starts the date confirmation (0) or opens the reply screen (1). Branch 1 offers a state
 * picker, and every other caseId lists the receiver texts.
 */
package remotework;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.access.PersonnelCommand;
import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import util.ListUtils;
import com.jaltetec.didgah.common.ui.BaseActivity;

public final class RemoteWorkClickListener implements View.OnClickListener {

    /**
     * Fixed per listener; any value other than 0, 1 and 2 falls to the default branch.
     */
    public final int caseId;
    public final RemoteWorkDetailFragment fragment;

    public RemoteWorkClickListener(RemoteWorkDetailFragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                RemoteWorkDetailFragment fragment1 = fragment;
                if (fragment1.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment1.getActivity());
                    ((BaseActivity) fragment1.getActivity()).handleAccessResult(
                            fragment1.accessControl.checkPersonnel610003Alt2(fragment1.appConfig), PersonnelCommand.ApplyRemoteWork,
                            new RemoteWorkResultCallback(fragment1, 0));
                }
                break;
            case 1:
                RemoteWorkDetailFragment fragment2 = fragment;
                if (fragment2.getActivity() != null) {
                    // Names are copied in stateItems order, so the position chosen in the dialog
                    // is also the index into stateItems.
                    String[] arr = new String[fragment2.stateItems.size()];
                    for (int i = 0; i < fragment2.stateItems.size(); i++) {
                        arr[i] = fragment2.stateItems.get(i).stateName;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment2.getActivity());
                    // The current selectedStateIndex is preselected, and DialogClickListener 24
                    // receives the chosen position.
                    builder.setSingleChoiceItems(arr, fragment2.selectedStateIndex, new DialogClickListener(24, fragment2));
                    builder.show();
                }
                break;
            case 2:
                RemoteWorkDetailFragment fragment3 = fragment;
                if (fragment3.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment3.getActivity());
                    ((BaseActivity) fragment3.getActivity()).handleAccessResult(
                            fragment3.accessControl.checkPersonnel610003Alt2(fragment3.appConfig), PersonnelCommand.ApplyRemoteWork,
                            new RemoteWorkResultCallback(fragment3, 1));
                }
                break;
            default:
                // The array is built even when the activity is gone; the same array goes both to
                // the dialog and to its item listener, so both see the same order.
                String[] strArr = (String[]) fragment.receivers.toArray(new String[0]);
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    ListDialogFragment listDialog = new ListDialogFragment();
                    listDialog.setItems(strArr, new DialogItemClickListener(10, fragment, strArr));
                    listDialog.showDividers = true;
                    listDialog.cancelableOnTouchOutside = true;
                    // RemoteWorkCreateFragment looks up this same tag in onViewCreated to attach
                    // itself as the item listener.
                    listDialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
                break;
        }
    }
}
