/*
 * Checks what the payroll, loan and report screens refuse, hide or reset, using the same sign-in
 * and screen helpers as the jobs tests. Each test signs in with or without the standard
 * subscription and opens one screen. It then tries an action and checks that no download was made,
 * a menu stays empty or hidden, a toggle stays off, or a shown total is cleared.
 */
package payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.loan.CalculateTotalInstallmentsDialogFragment;
import app.report.ReportDomain;
import app.report.ReportFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import payroll.calculation.PayrollArchiveSearchFragment;
import payroll.calculation.PayrollCalculationDetailFragment;
import payroll.calculation.SimpleCalculation;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** The rules the payroll, loan and report jobs rest on: access, what a screen offers, state changes and checked mistakes. */
@RunWith(RobolectricTestRunner.class)
public class PayrollRulesTest extends PayrollTestSupport
{
    /**
     * This account is offered both report domains. Picking the work-section domain and asking for
     * the report without choosing a section or person must not reach the download manager; the
     * server error dialog appears instead.
     */
    @Test
    public void workSectionReportNeedsASectionOrAPerson() throws Exception
    {
        signIn("reza", true);
        MainActivity main = main();
        ReportFragment r = report(main);
        assertEquals(List.of(ReportDomain.PRIVATE, ReportDomain.WORK_SECTION), r.sectionTypes);
        pick(r.domainText, 1);
        assertEquals(View.VISIBLE, r.workSectionChips.getVisibility());
        r.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_report__item_report));
        settle();

        assertNull(lastDownload());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog"));
    }

    /**
     * The account signed in here gets only the personal domain, so neither chip picker is shown.
     */
    @Test
    public void personalReportsOnlyOfferThePersonalDomain() throws Exception
    {
        signIn("sara", true);
        ReportFragment r = report(main());

        assertEquals(List.of(ReportDomain.PRIVATE), r.sectionTypes);
        assertEquals(View.GONE, r.personnelChips.getVisibility());
        assertEquals(View.GONE, r.workSectionChips.getVisibility());
    }

    /**
     * Same toggle as in searchOthersSlips, but for an account without that access: the touch
     * leaves it unchecked and the person search stays gone.
     */
    @Test
    public void othersSlipsNeedTheirAccess() throws Exception
    {
        signIn("sara", true);
        MainActivity main = main();
        rows(main, CartableType.PAYROLL_CALCULATION_ARCHIVE, SimpleCalculation.class);
        PayrollArchiveSearchFragment search = ((CartableFragment) main.currentFragment).payrollSearchState;
        touch(search.partialAccessButton);
        settle();

        assertFalse(search.partialAccessButton.isChecked());
        assertEquals(View.GONE, search.searchView.getVisibility());
    }

    /**
     * onCreateOptionsMenu is called directly with an empty RoboMenu. For pc4 it adds no item at
     * all.
     */
    @Test
    public void slipMenuNeedsAPrintableFile() throws Exception
    {
        signIn("sara", false);
        PayrollCalculationDetailFragment f = detail("pc4", null);
        RoboMenu menu = new RoboMenu(app);
        f.onCreateOptionsMenu(menu, new MenuInflater(app));

        assertEquals(0, menu.size());
    }

    /**
     * For pc5 the menu gets both slip items, but only the current-slip item is visible.
     */
    @Test
    public void totalSlipNeedsItsAccess() throws Exception
    {
        signIn("reza", false);
        PayrollCalculationDetailFragment f = detail("pc5", null);
        RoboMenu menu = new RoboMenu(app);
        f.onCreateOptionsMenu(menu, new MenuInflater(app));

        assertTrue(menu.findItem(R.id.menu_fragment_payroll_calculation_detail__current_salary_slip).isVisible());
        assertFalse(menu.findItem(R.id.menu_fragment_payroll_calculation_detail__total_salary_slip).isVisible());
    }

    /**
     * The totals start hidden. The footer opens them and the collapse image closes them, and
     * summaryVisible follows each step.
     */
    @Test
    public void footerTogglesTheTotals() throws Exception
    {
        signIn("sara", false);
        PayrollCalculationDetailFragment f = detail("pc3", null);
        assertEquals(View.GONE, f.debtSumView.getVisibility());

        f.footerView.performClick();
        assertTrue(f.summaryVisible);
        assertEquals(View.VISIBLE, f.creditorSumView.getVisibility());
        f.collapseImage.performClick();
        assertFalse(f.summaryVisible);
        assertEquals(View.GONE, f.creditorLabelView.getVisibility());
    }

    /**
     * The positive button starts enabled with the default selections. Once a total is shown,
     * select calls the spinner listener directly, and that alone must empty the result text.
     */
    @Test
    public void changingASelectionClearsTheTotal() throws Exception
    {
        signIn("sara", true);
        CalculateTotalInstallmentsDialogFragment d = new CalculateTotalInstallmentsDialogFragment();
        d.show(main().getSupportFragmentManager(), "calculate_total_installments");
        settle();
        assertTrue(((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(d.resultTextView.getText().toString().isEmpty());

        select(d.paymentTypeSpinner, 1);
        assertEquals("", d.resultTextView.getText().toString());
    }
}
