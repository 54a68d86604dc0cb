/*
 * Serializable loan key that LoanDetailFragment reads from its arguments; as a SortableItem it
 * reports view type 3 and sorts by loanId, highest first.
 */
package app.loan;

import app.itemselection.SortableItem;

import java.io.Serializable;

public final class LoanIdentifier implements SortableItem, Serializable {
    public String guid;
    public int loanId;
    public String loanCode;
    public LoanStatus loanStatus;
    public long createdTime;
    public double principalAmount;
    public double interestRate;

    @Override
    public final int getViewType() {
        return 3;
    }

    @Override
    public final int compareTo(Object object) {
        LoanIdentifier loanIdentifier = (LoanIdentifier) ((SortableItem) object);
        // The arguments are swapped relative to this, so loanId 9 sorts before loanId 5.
        return Integer.compare(loanIdentifier.loanId, this.loanId);
    }
}
