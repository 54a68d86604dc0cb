/*
 * Maps integer status codes 1 to 4 to constants, and each constant to a localized title string.
 */
package app.loan;

import android.content.Context;

import com.jaltetec.didgah.ess.R;

public enum LoanStatus {

    AMORTIZATION(1), SETTLEMENT(2), LOAN_GRANT(3), ARCHIVE(4);

    private final int value;

    private LoanStatus(int value) {
        this.value = value;
    }

    /**
     * Linear scan of values(); any code outside 1 to 4, such as 0 or 5, returns null.
     */
    public static LoanStatus getStatus(int value) {
        for (LoanStatus loanStatus : values()) {
            if (loanStatus.value == value) {
                return loanStatus;
            }
        }
        return null;
    }

    public static String getTitle(Context context, LoanStatus status) {
        // A null context yields an empty title rather than a resource lookup.
        if (context == null) return "";

        switch (status) {
            case AMORTIZATION:
                return context.getString(R.string.loan_status_amortization);
            case SETTLEMENT:
                return context.getString(R.string.loan_status_settlement);
            case LOAN_GRANT:
                return context.getString(R.string.loan_status_loan_grant);
            case ARCHIVE:
                return context.getString(R.string.loan_status_archive);
        }

        throw new IncompatibleClassChangeError();
    }

}
