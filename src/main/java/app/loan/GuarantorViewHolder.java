/*
 * Holds the four text views of one guarantor row; each field stays null until it is set from
 * outside.
 */
package app.loan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

public final class GuarantorViewHolder extends p1_2 {

    public TextView amountText;
    public TextView nationalCodeText;
    public TextView statusText;
    public TextView titleText;

    public GuarantorViewHolder(View view) {
        super(view);
    }
}
