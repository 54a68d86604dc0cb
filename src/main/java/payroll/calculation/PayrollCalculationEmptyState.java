/*
 * Supplies the payroll calculation icon and message text resources to the base empty-state
 * fragment.
 */
package payroll.calculation;

import app.attachment.EmptyStateFragment;

import com.jaltetec.didgah.ess.R;

public class PayrollCalculationEmptyState extends EmptyStateFragment {

    @Override
    public final int getIconResId() {
        return R.drawable.ic_payroll_calculation;
    }

    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_payroll_calculation__text;
    }
}
