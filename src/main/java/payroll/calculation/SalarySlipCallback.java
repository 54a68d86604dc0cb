/*
 * Deferred action handed to the access check from the search panel's touch listener. Kind 0 checks
 * partialAccessButton, and any other kind checks fullAccessButton.
 */
package payroll.calculation;

import app.util.ActionCallback;

public final class SalarySlipCallback implements ActionCallback {

    public final int kind;
    public final PayrollArchiveSearchFragment owner;

    public SalarySlipCallback(PayrollArchiveSearchFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                owner.partialAccessButton.setChecked(true);
                return;
            default:
                owner.fullAccessButton.setChecked(true);
                return;
        }
    }
}
