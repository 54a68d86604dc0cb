/*
 * Binds a list of bank receipts into recycler rows, each showing the bank account title, the
 * receipt number with localized digits, the amount and an attachment icon. BankReceiptViewHolder
 * holds each row's views. Clicks go to ReceiptActionListener, mode 0 for the whole row and mode 1
 * for the more-actions button. The access result fixed at construction decides on every bind
 * whether that button appears.
 */
package app.welfare.inn;

import android.view.View;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ess.error.ServerErrorMessageResolver;
import util.DecimalStyle;
import util.ListUtils;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

public final class BankReceiptAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Built with mode 2 over this adapter; DialogClickListener hands it to InnRequestActionLoader
     * when a request action starts from this list.
     */
    public final InnCallback actionHandler;
    public final Configuration.AccessResult accessResult;
    public final Context context;
    /**
     * Held as given, not copied; a null list makes getItemCount report zero rows, and every
     * element must be an InnRequestBankReceipt or the cast in onBindViewHolder fails.
     */
    public final List receipts;
    public final ServerErrorMessageResolver throttler = new ServerErrorMessageResolver();

    public BankReceiptAdapter(FragmentActivity fragmentActivity, List list, Configuration.AccessResult accessResult) {
        this.actionHandler = new InnCallback(2, this);
        this.context = fragmentActivity;
        this.accessResult = accessResult;
        this.receipts = list;
    }

    @Override
    public final int getItemCount() {
        List list = this.receipts;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BankReceiptViewHolder bankReceiptViewHolder = (BankReceiptViewHolder) viewHolder;
        InnRequestBankReceipt innRequestBankReceipt = (InnRequestBankReceipt) this.receipts.get(position);
        ImageView moreActionsButton = bankReceiptViewHolder.moreActionsButton;
        bankReceiptViewHolder.bankAccountText.setText(innRequestBankReceipt.bankAccount.title);
        bankReceiptViewHolder.receiptNoText.setText(ListUtils.localizeDigits(innRequestBankReceipt.number));
        bankReceiptViewHolder.amountText.setText(ListUtils.formatDecimal(innRequestBankReceipt.amount, DecimalStyle.NONE));
        ImageView attachmentIcon = bankReceiptViewHolder.attachmentIcon;
        ArrayList attachments = innRequestBankReceipt.attachments;
        // A null or empty attachment list hides the icon with GONE so it takes no room; visibility
        // is set on each bind because holders are reused for other receipts.
        attachmentIcon.setVisibility(attachments != null && !attachments.isEmpty() ? View.VISIBLE : View.GONE);
        bankReceiptViewHolder.itemView.setOnClickListener(new ReceiptActionListener(bankReceiptViewHolder, innRequestBankReceipt, 0));
        // The more-actions menu is only offered when editing is allowed
        if (Configuration.AccessResult.hasAccess(bankReceiptViewHolder.owner.accessResult)) {
            // Both branches set visibility and the listener state, so a reused row never keeps a
            // button left over from an earlier bind.
            moreActionsButton.setVisibility(View.VISIBLE);
            moreActionsButton.setOnClickListener(new ReceiptActionListener(bankReceiptViewHolder, innRequestBankReceipt, 1));
        } else {
            moreActionsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because RecyclerView attaches rows itself; the type argument is
        // ignored since every row uses the one receipt layout.
        return new BankReceiptViewHolder(
                this, LayoutInflater.from(this.context).inflate(R.layout.list_item_bank_receipt, viewGroup, false));
    }
}
