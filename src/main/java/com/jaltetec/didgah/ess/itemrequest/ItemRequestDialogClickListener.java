/*
 * Handles a pick in one of two single-choice dialogs on the item request list: optionIndex 0
 * records a state choice, and any other value records a signature choice. In both cases the picked
 * position goes into the view model's status filter, the matching title is shown and the send
 * button is refreshed before the dialog closes.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.content.DialogInterface;

import com.jaltetec.didgah.common.ui.ContentTextView;

public final class ItemRequestDialogClickListener implements DialogInterface.OnClickListener {

    public final int optionIndex;
    public final ItemRequestItemsFragment owner;

    public ItemRequestDialogClickListener(ItemRequestItemsFragment callback, int index)
    {
        optionIndex = index;
        owner = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(optionIndex)
        {
            case 0:
            {
                ItemRequestItemsFragment fragment = this.owner;
                // Only a state change refreshes the comment and signature rows first. A signature
                // pick keeps them.
                fragment.updateSignatureViews();
                fragment.updateSignatureField();
                ItemRequestViewModel2 viewModel = fragment.viewModel;
                if(viewModel.statusFilter == null)
                    viewModel.statusFilter = new TextSelection();
                // The filter is created here when missing, in the same way as getStatusFilter.
                // which must be a valid index into itemTitles; for example, which 2 shows
                // itemTitles[2].
                viewModel.statusFilter.stateIndex = which;
                ((ContentTextView) fragment.binding.titleText).setText(fragment.itemTitles[which]);
                fragment.updateSendButton();
                dialog.dismiss();
                return;
            }
            default:
            {
                ItemRequestItemsFragment fragment = this.owner;
                ItemRequestViewModel2 viewModel = fragment.viewModel;
                if(viewModel.statusFilter == null)
                    viewModel.statusFilter = new TextSelection();
                viewModel.statusFilter.signatureIndex = which;
                ((ContentTextView) fragment.binding.subtitleText).setText(fragment.signatureTitles[which]);
                fragment.updateSendButton();
                dialog.dismiss();
                return;
            }
        }
    }
}
