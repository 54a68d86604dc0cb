/*
 * Listens to all three calculator spinners, told apart by $type: 0 sets the year, 1 the working
 * period, and any other value the payment type. Each pick also clears the shown result through
 * showResult(""), so a total is not left beside changed inputs.
 */
package app.loan;

import android.view.View;
import android.widget.AdapterView;

import app.model.PaymentType;
import app.model.WorkingPeriodOption;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int $type;
    public final CalculateTotalInstallmentsDialogFragment owner;

    public SpinnerItemSelectedListener(CalculateTotalInstallmentsDialogFragment owner, int type) {
        this.$type = type;
        this.owner = owner;
    }

    private final void onFirstSpinnerNothing(AdapterView parent) {
    }

    private final void onSecondSpinnerNothing(AdapterView parent) {
    }

    private final void onThirdSpinnerNothing(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch ($type) {
            case 0: {
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = this.owner;
                // position indexes the same yearList that the spinner adapter was built from, so
                // the stored string matches what is shown.
                calculateTotalInstallmentsDialogFragment.selectedYear = (String) calculateTotalInstallmentsDialogFragment.yearList.get(position);
                calculateTotalInstallmentsDialogFragment.showResult("");
                break;
            }
            case 1: {
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = this.owner;
                calculateTotalInstallmentsDialogFragment.selectedWorkingPeriod = (WorkingPeriodOption) calculateTotalInstallmentsDialogFragment.workingPeriodList.get(position);
                calculateTotalInstallmentsDialogFragment.showResult("");
                break;
            }
            default: {
                // The payment type is taken from the position itself, the reverse of
                // populateSpinners, which selects position getValue().
                PaymentType type = PaymentType.getType(position);
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = this.owner;
                calculateTotalInstallmentsDialogFragment.selectedPaymentType = type;
                calculateTotalInstallmentsDialogFragment.showResult("");
                break;
            }
        }
    }

    /**
     * Nothing changes when the selection is lost; the owner keeps its previous choices.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
        int i = this.$type;
    }
}
