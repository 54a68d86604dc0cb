/*
 * Holds the seven text views of one collateral row; CollateralAdapter assigns them right after
 * inflating and writes to them when binding.
 */
package app.loan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

public final class CollateralViewHolder extends p1_2 {

    public TextView amountText;
    public TextView collateralTypeTitleText;
    public TextView numberText;
    public TextView orderText;
    public TextView quantityText;
    public TextView releaseDateText;
    public TextView statusTitleText;

    public CollateralViewHolder(View view) {
        super(view);
    }
}
