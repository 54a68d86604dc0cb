/*
 * Click listener that flips the detail fragment's summary visibility and saves the new state. Kind
 * 0 and every other kind act the same, each calling setSummaryVisible with the negated
 * summaryVisible and save true.
 */
package payroll.calculation;

import android.view.View;

public final class PayrollDetailClickListener implements View.OnClickListener {

    public final int kind;
    public final PayrollCalculationDetailFragment owner;

    public PayrollDetailClickListener(PayrollCalculationDetailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.setSummaryVisible(!owner.summaryVisible, true);
                return;
            default:
                owner.setSummaryVisible(!owner.summaryVisible, true);
        }
    }
}
