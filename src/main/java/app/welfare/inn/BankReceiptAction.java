/*
 * Runs one of two actions on the bank receipt shown by a detail fragment, chosen by the mode given
 * at construction: mode 0 asks for delete confirmation, and any other mode opens the edit screen.
 */
package app.welfare.inn;

import android.content.Intent;

import app.attachment.ConfirmDialogFragment;
import app.util.ActionCallback;
import app.dialog.DialogClickListener;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptEditActivity;

public final class BankReceiptAction implements ActionCallback {
    public final BankReceiptDetailFragment host;
    public final int action;

    public BankReceiptAction(BankReceiptDetailFragment fragment, int mode) {
        this.action = mode;
        this.host = fragment;
    }

    @Override
    public void execute() {
        switch (this.action) {
            case 0: {
                ConfirmDialogFragment dialog = ConfirmDialogFragment.createConfirmDialog();
                // The positive button is routed back to the host fragment through a dialog
                // listener with code 9.
                dialog.positiveListener = new DialogClickListener(9, this.host);
                dialog.show(this.host.getActivity().getSupportFragmentManager(), "tag_delete_bank_receipt_confirm_dialog");
                break;
            }
            default: {
                Intent intent = new Intent(this.host.getActivity(), BankReceiptEditActivity.class);
                // The false flag marks an edit of the existing receipt, and the result comes back
                // to the host activity under request code 0.
                intent.putExtra("key_is_new_bank_receipt", false);
                intent.putExtra("key_bank_receipt", this.host.bankReceipt);
                this.host.getActivity().startActivityForResult(intent, 0);
            }
        }

    }
}
