/*
 * Caches the views of one bank receipt row, looked up once by id from the inflated layout, so each
 * bind only sets text, visibility and listeners.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.R;

public final class BankReceiptViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final ImageView attachmentIcon;
    public final TextView amountText;
    public final TextView bankAccountText;
    /**
     * Adapter that created this holder; ReceiptActionListener reads its context and access result
     * through this field, and onBindViewHolder reads the access result here too.
     */
    public final BankReceiptAdapter owner;
    public final ImageView moreActionsButton;
    public final TextView receiptNoText;

    public BankReceiptViewHolder(BankReceiptAdapter bankReceiptAdapter, View view) {
        super(view);
        this.owner = bankReceiptAdapter;
        // Kept in its own final field next to the base class's itemView, and used to attach the
        // row click listener.
        this.itemView = view;
        this.bankAccountText = (TextView) view.findViewById(R.id.list_item_bank_receipt__text_view_bank_account);
        this.receiptNoText = (TextView) view.findViewById(R.id.list_item_bank_receipt__text_view_receipt_no);
        this.amountText = (TextView) view.findViewById(R.id.list_item_bank_receipt__text_view_amount);
        this.moreActionsButton = (ImageView) view.findViewById(R.id.list_item_bank_receipt__image_view_more_actions);
        this.attachmentIcon = (ImageView) view.findViewById(R.id.list_item_bank_receipt__image_view_has_attachment);
    }
}
