/*
 * Drives each payroll, loan and report job end to end through the app's own screens. signIn starts
 * the server replacement and signs a user in, adding the standard subscription when its flag is
 * true, and main(), detail() or report() then opens a screen. settle runs the main looper until
 * the server's replies have been drawn, and pick and select work the pickers as a user would, by
 * tapping the drawn dialog row or calling the spinner's listener. Files are not read from disk:
 * lastDownload takes the request the app handed to the download manager, and fetch asks the server
 * for it with that request's headers, so the assertions check the file the server would serve.
 */
package payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.loan.CalculateTotalInstallmentsDialogFragment;
import app.loan.LoanDetailFragment;
import app.loan.LoanIdentifier;
import app.loan.LoanStatus;
import app.report.ReportFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.RefreshCallback;
import payroll.calculation.PayrollArchiveSearchFragment;
import payroll.calculation.PayrollCalculationDetailFragment;
import payroll.calculation.PayrollCalculationItemViewHolder;
import payroll.calculation.SimpleCalculation;
import util.DecimalStyle;
import util.ListUtils;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** One test per payroll, loan and report job, each through the screens the app opens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PayrollJobsTest extends PayrollTestSupport
{
    /**
     * Keeps the calculation ids in list order, so an assertion checks both which slips came back
     * and the order the list holds them in.
     */
    static List<String> ids(List<SimpleCalculation> rows)
    {
        List<String> ids = new ArrayList<>();
        for (SimpleCalculation c : rows)
            ids.add(c.calculationId);
        return ids;
    }

    /** The report screen with range statistics of Esfand 1403 chosen. */
    static ReportFragment esfandRangeReport(MainActivity main) throws InterruptedException
    {
        // Each index counts rows as that picker's dialog draws them. The attendance and
        // recalculation tests match report text that depends on exactly this choice.
        ReportFragment r = report(main);
        pick(r.yearText, 0);
        pick(r.periodText, 11);
        pick(r.reportTypeText, 1);
        return r;
    }

    /** Opens the salary-slip search, picks the year at index, searches, and returns the slips as the list draws them. */
    static List<String> slipsOfYear(MainActivity main, int index) throws InterruptedException
    {
        // The search panel belongs to the cartable the drawer opened, so the archive must already
        // be showing before this is called.
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        PayrollArchiveSearchFragment search = cartable.payrollSearchState;
        // The same menu item is clicked before the pick and again after it. The year is picked
        // between the two clicks, and the list is read only after the second click runs the
        // search.
        shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
        settle();
        pick(search.messageView, index);
        // The picker shows the year as plain digits. Parsing them back and comparing with the
        // result at the same index checks that the tapped row is the year the panel now holds.
        assertEquals(search.results.get(index).value, Integer.parseInt(search.messageView.getText().toString()));
        shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
        settle();
        List<SimpleCalculation> rows = rows(cartable, SimpleCalculation.class);
        // Takes the first row's holder from the recycler, so the check covers the title as drawn
        // and not only the adapter's data. That title shows the row's personnelCode field.
        PayrollCalculationItemViewHolder first = (PayrollCalculationItemViewHolder) cartable.itemsRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(0);
        assertEquals(rows.get(0).personnelCode, first.titleView.getText().toString());
        return ids(rows);
    }

    /**
     * Without the standard subscription the archive opens on its latest year, newest slip first.
     * The first row's personnelCode holds the slip's title text, not a code.
     */
    @Test
    public void salarySlipArchive() throws Exception
    {
        signIn("sara", false);
        MainActivity main = main();
        List<SimpleCalculation> rows = rows(main, CartableType.PAYROLL_CALCULATION_ARCHIVE, SimpleCalculation.class);

        assertEquals(List.of("pc4", "pc3"), ids(rows));
        assertEquals("Salary of February 2026", rows.get(0).personnelCode);

        // Another year from the search panel's year picker, then the latest again.
        assertEquals(List.of("pc2", "pc1"), slipsOfYear(main, 0));
        // Picking index 1 brings back the first list, so a second search replaces the rows instead
        // of adding to them.
        assertEquals(List.of("pc4", "pc3"), slipsOfYear(main, 1));
    }

    /**
     * Picks index 0 and then makes the panel reload its years. The chosen year must survive the
     * reload and still drive the next search.
     */
    @Test
    public void firstYearKeptWhenYearsReload() throws Exception
    {
        signIn("sara", false);
        MainActivity main = main();
        rows(main, CartableType.PAYROLL_CALCULATION_ARCHIVE, SimpleCalculation.class);
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        PayrollArchiveSearchFragment search = cartable.payrollSearchState;
        shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
        settle();
        pick(search.messageView, 0);
        assertEquals("2025", search.messageView.getText().toString());

        // The panel reloads the years, as it does on a shake, a change of access or of person.
        search.loadCalculations(null);
        settle();
        assertEquals("2025", search.messageView.getText().toString());
        shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
        settle();
        assertEquals(List.of("pc2", "pc1"), ids(rows(cartable, SimpleCalculation.class)));
    }

    /**
     * With the standard subscription the partial-access toggle turns on and shows the person
     * search. Adding a person token then selects that person's latest year without a pick.
     */
    @Test
    public void searchOthersSlips() throws Exception
    {
        signIn("reza", true);
        MainActivity main = main();
        rows(main, CartableType.PAYROLL_CALCULATION_ARCHIVE, SimpleCalculation.class);
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        PayrollArchiveSearchFragment search = cartable.payrollSearchState;
        // The toggle gets a dispatched ACTION_UP touch event rather than performClick. It must
        // then read as checked, with the person search visible.
        touch(search.partialAccessButton);
        settle();
        assertTrue(search.partialAccessButton.isChecked());
        assertEquals(View.VISIBLE, search.searchView.getVisibility());

        // The option is built by hand with the person's id and title. addToken puts it in the
        // search view as a chosen chip.
        PersonnelOption sara = new PersonnelOption();
        sara.id = "p1001";
        sara.title = "Sara Karimi";
        search.searchView.addToken(sara);
        settle();
        assertEquals("2026", search.messageView.getText().toString());
        // Reopens the cartable's selected folder so the list reloads for the chosen person; the
        // slip ids below check the result.
        cartable.openFolder(cartable.selectedItem, new RefreshCallback(0));
        settle();

        assertEquals(List.of("pc4", "pc3"), ids(rows(cartable, SimpleCalculation.class)));
    }

    /**
     * The three expected amounts agree with each other: 174,000,000 in debts less 18,530,000 in
     * credits is the payable 155,470,000. Each is formatted with DecimalStyle.NONE, as the views
     * write them.
     */
    @Test
    public void calculationDetail() throws Exception
    {
        signIn("sara", false);
        PayrollCalculationDetailFragment f = detail("pc3", "Salary of January 2026");

        assertEquals("Sara Karimi", f.fullNameView.getText().toString());
        assertEquals("1404-0118", f.decreeNoView.getText().toString());
        // The calculation's rows are split between two lists: two go to the list without a summary
        // and five to the summary list.
        assertEquals(2, f.noneSummaryList.getAdapter().getItemCount());
        assertEquals(5, f.summaryList.getAdapter().getItemCount());
        assertEquals(ListUtils.formatAmount(174000000, DecimalStyle.NONE), f.debtSumView.getText().toString());
        assertEquals(ListUtils.formatAmount(18530000, DecimalStyle.NONE), f.creditorSumView.getText().toString());
        assertEquals(ListUtils.formatAmount(155470000, DecimalStyle.NONE), f.payableAmountView.getText().toString());
    }

    /**
     * The total-slip menu item starts a download and shows a toast. fetch reads the server's reply
     * as ISO-8859-1, so every byte of the PDF maps to one char and the text checks can find plain
     * phrases in it.
     */
    @Test
    public void salarySlipFile() throws Exception
    {
        signIn("sara", false);
        PayrollCalculationDetailFragment f = detail("pc3", "Salary of January 2026");
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_payroll_calculation_detail__total_salary_slip));
        settle();

        assertEquals(app.getString(R.string.fragment_payroll_calculation_detail__downloading_salary_slip_file), ShadowToast.getTextOfLatestToast());
        String slip = fetch(lastDownload());
        // The %PDF start shows that a PDF came back. The two phrases show it was built for this
        // slip's period and its payable amount.
        assertTrue(slip.startsWith("%PDF"));
        assertTrue(slip.contains("Working period 2026 up to January 2026"));
        assertTrue(slip.contains("Payable: 155,470,000"));
    }

    /**
     * Loans need the standard subscription. The three rows keep the server's order, with guid ln2
     * first.
     */
    @Test
    public void loanArchive() throws Exception
    {
        signIn("sara", true);
        List<LoanIdentifier> rows = rows(main(), CartableType.PERSONAL_LOAN_ARCHIVE, LoanIdentifier.class);

        assertEquals(3, rows.size());
        assertEquals("ln2", rows.get(0).guid);
        assertEquals("Housing loan", rows.get(1).loanCode);
        assertEquals(LoanStatus.ARCHIVE, rows.get(2).loanStatus);
    }

    /**
     * Builds the loan identifier the archive would pass and stores it under key_enc_loan_guid. It
     * is set as the fragment's arguments before the fragment is added.
     */
    @Test
    public void loanDetail() throws Exception
    {
        signIn("sara", true);
        LoanIdentifier loan = new LoanIdentifier();
        loan.guid = "ln1";
        loan.loanId = 3101;
        loan.loanCode = "Housing loan";
        Bundle args = new Bundle();
        args.putSerializable("key_enc_loan_guid", loan);
        LoanDetailFragment f = new LoanDetailFragment();
        mainWith(f, args);

        assertEquals("Housing loan", f.titleText.getText().toString());
        assertEquals(ListUtils.formatAmount(600000000, DecimalStyle.NONE), f.amountText.getText().toString());
        assertEquals(app.getString(R.string.payment_type_salary_deduction), f.paymentTypeText.getText().toString());
        // Only the tail of the remaining-installments text is checked: the "from" word and the
        // total of 60. localizeDigits is applied to this expected tail just as it is to the shown
        // text.
        assertTrue(f.remainingInstallmentText.getText().toString().endsWith(ListUtils.localizeDigits(" " + app.getString(R.string.fragment_loan_detail__from) + " 60")));
        assertEquals(1, f.guarantorsList.getAdapter().getItemCount());
        // With one guarantor in the list, the no-guarantor notice stays hidden.
        assertEquals(View.GONE, f.noGuarantorText.getVisibility());
        assertEquals(1, f.collateralsList.getAdapter().getItemCount());
    }

    /**
     * The year spinner holds formatted strings, so its entry is found by the index of the
     * formatted year. Working period 6 and payment type 2 are plain positions.
     */
    @Test
    public void monthlyInstallmentCalculator() throws Exception
    {
        signIn("sara", true);
        MainActivity main = main();
        CalculateTotalInstallmentsDialogFragment d = new CalculateTotalInstallmentsDialogFragment();
        d.show(main.getSupportFragmentManager(), "calculate_total_installments");
        settle();
        select(d.yearSpinner, d.yearList.indexOf(ListUtils.formatNumber(2026)));
        select(d.workingPeriodSpinner, 6);
        select(d.paymentTypeSpinner, 2);
        // The spinners' own selection notices come with their next layout, before a user can tap.
        settle();
        ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the dialog asks the server and writes the total, 10,000,000,
        // formatted without decimals.
        settle();

        assertEquals(ListUtils.formatAmount(10000000, DecimalStyle.NONE), d.resultTextView.getText().toString());
    }

    /**
     * The report menu item starts a download. The fetched text must name the chosen range and
     * period and give its attendance counts.
     */
    @Test
    public void attendanceReport() throws Exception
    {
        signIn("sara", true);
        ReportFragment r = esfandRangeReport(main());
        r.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_report__item_report));
        settle();

        assertEquals(app.getString(R.string.fragment_report__report_download_started), ShadowToast.getTextOfLatestToast());
        String report = fetch(lastDownload());
        assertTrue(report.contains("Range statistics, Esfand 1403"));
        // Seven working days with none present is what the report gives without recalculation;
        // recalculateData below gives different counts.
        assertTrue(report.contains("Working days: 7, present: 0, absent: 7"));
    }

    /**
     * Removing %1$s from the format string leaves its fixed text. The line must start with that
     * text and be longer than it, which shows a date was filled in.
     */
    @Test
    public void lastCalculationDate() throws Exception
    {
        signIn("sara", true);
        ReportFragment r = report(main());

        String prefix = app.getString(R.string.fragment_report__report_last_calculate_date_is).replace("%1$s", "");
        assertTrue(r.lastCalculateText.getText().toString().startsWith(prefix));
        assertTrue(r.lastCalculateText.getText().length() > prefix.length());
        assertEquals(View.VISIBLE, r.contentView.getVisibility());
    }

    /**
     * Same report as attendanceReport, but with the calculate switch on. The counts move from 7
     * working days and 0 present to 21 and 1, which shows the file was built from recalculated
     * data.
     */
    @Test
    public void recalculateData() throws Exception
    {
        signIn("sara", true);
        ReportFragment r = esfandRangeReport(main());
        r.calculateSwitch.setChecked(true);
        r.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_report__item_report));
        settle();

        String report = fetch(lastDownload());
        assertTrue(report.contains("Working days: 21, present: 1, absent: 20"));
    }
}
