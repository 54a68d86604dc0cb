/*
 * Holds the title, payment date, amount, remaining amount and status image views of one personal
 * loan archive list row, looked up once when the holder is built so binding code can set them
 * directly.
 */
package app.loan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.didgah.ess.R;
import app.itemselection.ItemViewHolder;

public final class PersonalLoanArchiveViewHolder extends ItemViewHolder {

    public final TextView  titleText;
    public final TextView  paymentDateText;
    public final TextView  amountText;
    public final TextView  remainingAmountText;
    public final ImageView statusImage;

    public PersonalLoanArchiveViewHolder(View itemView) {
        // The superclass receives the row first; each lookup assumes the archive row layout, and
        // findViewById leaves a field null if an id is absent.
        super(itemView);
        titleText = itemView.findViewById(R.id.list_item_personal_loan_archive__text_view_loan_title);
        paymentDateText = itemView.findViewById(R.id.list_item_personal_loan_archive__text_view_payment_date);
        amountText = itemView.findViewById(R.id.list_item_personal_loan_archive__text_view_loan_amount);
        remainingAmountText = itemView.findViewById(R.id.list_item_personal_loan_archive__text_view_remaining_amount);
        statusImage = itemView.findViewById(R.id.list_item_personal_loan_archive__image_view_loan_status);
    }
}
