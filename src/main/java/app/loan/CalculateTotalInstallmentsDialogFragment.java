/*
 * Shows a dialog where the user picks a year, a working period and an installment payment type,
 * and then shows a computed total. On first creation it starts a WorkingPeriodLoader with its
 * CalculatorCallbacks. Those callbacks fill calculatorInfo, the three lists and the three
 * selections, call populateSpinners and set dataLoaded. Totals come back through the same
 * callbacks and go to showResult. Lists, selections and resultText are kept in fields, so a
 * rebuilt dialog with dataLoaded set restores the spinners and result text without loading again.
 */
package app.loan;

import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o_2;

import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import app.dispatch.DispatchRunnable;
import app.ess.error.ServerErrorMessageResolver;
import app.model.PaymentType;
import app.model.WorkingPeriodLoader;
import app.model.WorkingPeriodOption;
import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;

public class CalculateTotalInstallmentsDialogFragment extends o_2 {

    /**
     * These start null, and the confirm button is enabled only when all three are non-null.
     */
    public WorkingPeriodOption selectedWorkingPeriod;
    public PaymentType selectedPaymentType;
    public String selectedYear;

    /**
     * Set only after the callbacks have filled the lists and called populateSpinners, and from
     * then on H0 reuses the stored data instead of starting a loader.
     */
    public boolean dataLoaded;
    public String resultText;

    public androidx.appcompat.app.k_2 calculatorInfo;
    /**
     * Year labels already formatted as strings; selectedYear uses the same form, so indexOf can
     * find it in this list.
     */
    public ArrayList yearList;
    public List workingPeriodList;
    public List paymentTypeList;

    public final ServerErrorMessageResolver presenter;
    public CircularProgressIndicator progressIndicator;
    public ScrollView scrollView;
    public View viewContainer;
    public TextView resultTextView;
    public Spinner workingPeriodSpinner;
    public Spinner yearSpinner;
    public Spinner paymentTypeSpinner;
    public final CalculatorCallbacks callbacks = new CalculatorCallbacks(0, this);

    public CalculateTotalInstallmentsDialogFragment() {
        this.presenter = new ServerErrorMessageResolver();
    }


    @Override
    public final Dialog H0(Bundle savedInstanceState) {
        // Both buttons get null listeners here; updateConfirmButton later puts a click listener on
        // the positive button itself once every selection is present.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(t0());
        View inflate = View.inflate(E(), R.layout.dialog_fragment_calculate_total_monthly_installments_amount, null);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setTitle(R.string.dialog_fragment_calculate_total_monthly_installments_amount__calculate_total_monthly_installments_amount);
        alertDialogBuilder.setPositiveButton(R.string.dialog_fragment_calculate_total_monthly_installments_amount__calculate, null);
        alertDialogBuilder.setNegativeButton(R.string.dialog_fragment_calculate_total_monthly_installments_amount__cancel, null);
        Dialog onCreateDialog = alertDialogBuilder.create();
        onCreateDialog.setCanceledOnTouchOutside(false);
        this.viewContainer = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__view_container);
        this.scrollView = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__scroll_view_main);
        this.resultTextView = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__label_text_view_result);
        this.yearSpinner = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__spinner_year);
        this.workingPeriodSpinner = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__spinner_working_period);
        this.paymentTypeSpinner = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__spinner_installment_payment_type);
        this.progressIndicator = inflate.findViewById(R.id.dialog_fragment_calculate_total_monthly_installments_amount__progress_bar);
        this.yearSpinner.setOnItemSelectedListener(null);
        this.workingPeriodSpinner.setOnItemSelectedListener(null);
        this.paymentTypeSpinner.setOnItemSelectedListener(null);
        // Three cases. With data loaded, rebuild from the fields and restore the result. With E()
        // null, return the bare dialog and load nothing. Otherwise start the first load.
        if (this.dataLoaded) {
            populateSpinners();
            showResult(this.resultText);
            return onCreateDialog;
        } else if (E() == null) {
            return onCreateDialog;
        } else {
            FragmentActivity fragmentActivity = E();
            // The callbacks start further loaders with 2 and 0 as this last argument.
            new WorkingPeriodLoader(fragmentActivity, fragmentActivity, this.callbacks, 1).start();
            return onCreateDialog;
        }
    }

    /**
     * Each spinner is filled only when E() and its list are both non-null. Year and working period
     * are found by equality through indexOf. Payment type uses getValue() as the position, or 0
     * when none is selected.
     */
    public final void populateSpinners() {
        List list = this.yearList;
        if (!(E() == null || list == null)) {
            this.yearSpinner.setAdapter(new ArrayAdapter(E(), R.layout.simple_spinner_item, list));
            this.yearSpinner.setSelection(list.indexOf(this.selectedYear));
        }
        List list2 = this.workingPeriodList;
        if (!(E() == null || list2 == null)) {
            this.workingPeriodSpinner.setAdapter(new ArrayAdapter(E(), R.layout.simple_spinner_item, list2));
            this.workingPeriodSpinner.setSelection(list2.indexOf(this.selectedWorkingPeriod));
        }
        List list3 = this.paymentTypeList;
        if (!(E() == null || list3 == null)) {
            this.paymentTypeSpinner.setAdapter(new ArrayAdapter(E(), R.layout.simple_spinner_item, list3));
            this.paymentTypeSpinner.setSelection(this.selectedPaymentType == null ? 0 : this.selectedPaymentType.getValue());
        }
        // After filling, the confirm state is recomputed, a DispatchRunnable is posted to the main
        // looper 500 ms later, and the progress indicator is hidden while the content becomes
        // visible.
        updateConfirmButton();
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(19, this), 500);
        this.progressIndicator.hide();
        this.viewContainer.setVisibility(View.VISIBLE);
    }

    public final void updateConfirmButton() {
        // getDialog can be null, and then nothing is changed.
        AlertDialog dialog = (AlertDialog) this.getDialog();
        if (dialog != null) {
            // Example: with year and period chosen but payment type null, z is false, so the
            // button is disabled and no listener is attached.
            boolean z = (this.selectedYear == null || this.selectedWorkingPeriod == null || this.selectedPaymentType == null) ? false : true;
            View f = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            f.setEnabled(z);
            if (z) {
                f.setOnClickListener(new OnBoardingClickListener(5, this));
            }
        }
    }

    public final void showResult(String str) {
        // The text is stored first so that it survives a dialog rebuild; an empty string clears
        // the view.
        this.resultText = str;
        this.resultTextView.setText(str);
    }


    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        B0();
    }

    @Override
    public final void e0() {
        Dialog dialog = this.getDialog();
        // Only when the dialog exists and M() holds is its dismiss message set to null, so no
        // message is sent when it is dismissed.
        if (!(dialog == null || !M())) {
            dialog.setDismissMessage(null);
        }
        super.e0();
    }

    @Override
    public final void l0() {
        // Runs updateConfirmButton again so the button matches the stored selections each time
        // this override runs.
        super.l0();
        updateConfirmButton();
    }

    @Override
    public final void p0(View view, Bundle savedInstanceState) {
        this.presenter.refreshErrorDialog(E());
    }
}
