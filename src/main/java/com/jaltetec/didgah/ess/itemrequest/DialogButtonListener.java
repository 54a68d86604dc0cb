/*
 * Click listener for a ReceiverDialogFragment dialog button, where kind picks the action.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.content.DialogInterface;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ReceiverDialogFragment owner;
    public final int kind;

    public DialogButtonListener(ReceiverDialogFragment receiverDialogFragment, int i) {
        this.kind = i;
        this.owner = receiverDialogFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Kind 0 clears the owner's focused input and closes the dialog; any other kind leaves the
        // dialog open and moves focus to the recipients field.
        switch (kind) {
            case 0:
                owner.clearFocusedInput();
                dialog.dismiss();
                return;
            default:
                ((TokenCompleteTextView) owner.views.recipientsInputTo).requestFocus();
                return;
        }
    }
}
