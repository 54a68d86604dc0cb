/*
 * Handles taps on a bank receipt row, built by BankReceiptAdapter with mode 0 for the row and mode
 * 1 for the more-actions button. Mode 0 starts BankReceiptDetailActivity for a result with request
 * code 0, passing the receipt and the adapter's access result as extras. The other mode opens a
 * popup anchored on the button, and its choice goes to a DispatchCallback with mode 4 along with
 * the holder and the receipt.
 */
package app.welfare.inn;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.ess.dispatch.DispatchCallback;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptDetailActivity;

public final class ReceiptActionListener implements View.OnClickListener {
    public final int mode;
    public final BankReceiptViewHolder holder;
    public final InnRequestBankReceipt item;

    public ReceiptActionListener(BankReceiptViewHolder bankReceiptViewHolder, InnRequestBankReceipt innRequestBankReceipt, int mode) {
        this.mode = mode;
        this.holder = bankReceiptViewHolder;
        this.item = innRequestBankReceipt;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the receipt details; any other mode shows the edit/delete popup menu.
        switch (this.mode) {
            case 0:
                BankReceiptViewHolder bankReceiptViewHolder = this.holder;
                BankReceiptAdapter bankReceiptAdapter = bankReceiptViewHolder.owner;
                // The adapter's context was given as a FragmentActivity, so the cast below holds,
                // and the detail screen's result returns to that activity.
                Intent intent = new Intent(bankReceiptAdapter.context, BankReceiptDetailActivity.class);
                intent.putExtra("key_bank_receipt", this.item);
                intent.putExtra("key_has_access_to_edit_bank_receipt", bankReceiptAdapter.accessResult);
                ((FragmentActivity) bankReceiptAdapter.context).startActivityForResult(intent, 0);
                break;
            default:
                BankReceiptViewHolder receiptViewHolder = this.holder;
                PopupMenu popupMenu = new PopupMenu(receiptViewHolder.owner.context, receiptViewHolder.moreActionsButton);
                // Item id 0 for edit and 1 for delete are what tell the two choices apart in the
                // menu click callback.
                popupMenu.getMenu().add(0, 0, 0, R.string.menu_list_item_bank_receipt__edit);
                Menu menu = popupMenu.getMenu();
                menu.add(0, 1, 0, R.string.menu_list_item_bank_receipt_archive__delete);
                popupMenu.setOnMenuItemClickListener(new DispatchCallback(4, receiptViewHolder, this.item));
                popupMenu.show();
                break;
        }
    }
}
