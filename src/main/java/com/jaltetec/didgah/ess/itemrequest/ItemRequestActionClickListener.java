/*
 * Opens the pickers and the reply step of the item request list screen, using actionType to choose
 * which of three click actions runs on the shared fragment. Types 0 and 1 show a single-choice
 * ListDialogFragment preselected from the view model's status filter, and any other type runs the
 * access check for ApplyItemRequest. Every branch does nothing once the fragment has no activity,
 * so a click that arrives after detach is dropped.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.view.View;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.callbacks.ComponentCallback;
import app.attachment.ListDialogFragment;
import app.access.PersonnelCommand;
import util.ListUtils;

public final class ItemRequestActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch: 0 for the state picker, 1 for the signature picker, and any other value
     * for the access-checked reply action.
     */
    public final int actionType;
    public final ItemRequestItemsFragment fragment;

    public ItemRequestActionClickListener(ItemRequestItemsFragment fragment, int type)
    {
        actionType = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch(actionType)
        {
            case 0:
            {
                ItemRequestItemsFragment fragment = this.fragment;
                if(fragment.getActivity() != null)
                {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    ListDialogFragment dialog = new ListDialogFragment();
                    // getStatusFilter creates an empty filter when none exists, so the first
                    // opening still has an index to preselect; the pick goes to
                    // fragment.selectStateCallback.
                    dialog.setSingleChoiceItems(fragment.itemTitles, fragment.viewModel.getStatusFilter().stateIndex, fragment.selectStateCallback);
                    dialog.setCancelable(true);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_select_state");
                }
                return;
            }
            case 1:
            {
                ItemRequestItemsFragment fragment = this.fragment;
                if(fragment.getActivity() != null)
                {
                    // Unlike the state picker, this branch leaves the keyboard open and never
                    // calls setCancelable, so the dialog keeps ListDialogFragment's own default.
                    ListDialogFragment dialog = new ListDialogFragment();
                    dialog.setSingleChoiceItems(fragment.signatureTitles, fragment.viewModel.getStatusFilter().signatureIndex, fragment.selectSignatureCallback);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_select_signature");
                }
                return;
            }
            // Forwarding goes through handleAccessResult with the current access result.
            // ComponentCallback(1, fragment) then opens the reply screen.
            default:
            {
                ItemRequestItemsFragment fragment = this.fragment;
                if(fragment.getActivity() != null)
                {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    ((BaseActivity) fragment.getActivity()).handleAccessResult(fragment.viewModel.checkAccess(), PersonnelCommand.ApplyItemRequest, new ComponentCallback(1, fragment));
                }
                return;
            }
        }
    }
}
