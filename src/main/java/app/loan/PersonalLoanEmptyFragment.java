/*
 * Supplies EmptyStateFragment with the personal-loan empty message text and icon resources through
 * its two overrides.
 */
package app.loan;

import app.attachment.EmptyStateFragment;
import com.jaltetec.didgah.ess.R;

public class PersonalLoanEmptyFragment extends EmptyStateFragment {
    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_personal_loan__text;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_personal_loan;
    }
}
