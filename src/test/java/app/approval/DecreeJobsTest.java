/*
 * Drives the decree screens of MainActivity end to end under Robolectric, each test signing in a
 * seed user, opening a cartable through DecreeTestSupport and checking both what the screen shows
 * and the store item afterwards. Rows come from the cartable's recycler items and are matched to
 * Store.Item objects by guid, so UI assertions and server data meet on the same decree. Every UI
 * step that reaches the server is followed by settle(), since replies and posted work land on the
 * main looper only then. Each test gets a fresh server built from the default seed in the base
 * class's @Before method.
 */
package app.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cartable.CartableFragment;
import cartable.CartableType;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import util.DecimalStyle;
import util.ListUtils;

/**
 * The decree jobs from the main screen against the server replacement: the batch cartable with its
 * personnel search, an action on a decree, the detail with approval from it, the archive searched
 * by personnel, and the user's own decrees.
 */
@RunWith(RobolectricTestRunner.class)
public class DecreeJobsTest extends DecreeTestSupport
{
    /**
     * Builds the chip a personnel token view takes, keyed by personnel id with the display name as
     * its label; only these two fields are set.
     */
    private static ChipItem person(String id, String name)
    {
        ChipItem chip = new ChipItem();
        chip.key = id;
        chip.label = name;
        return chip;
    }

    @Test
    public void cartableListsTheDecreesWaitingForTheUserAndSearchesByPersonnel() throws Exception
    {
        signIn("reza");
        MainActivity main = open(CartableType.DECREE);
        Store.Item sara = decree("p1001", "Yearly salary decree 1404");

        // Before any search, exactly two decrees wait for reza.
        assertEquals(2, rows(main).size());
        DecreeItem row = row(main, sara.guid);
        assertEquals("Sara Karimi", row.title);
        assertEquals("1404-0118", row.number);
        // The priority equals the 171000000 the detail test shows as this decree's current sum;
        // the zero delta demands an exact match.
        assertEquals(171000000, row.priority, 0);
        // Both SIGN and SEND_TO_PAYROLL must be found in the row's signatures, so the row offers
        // each of these batch actions.
        assertTrue(DecreeBatchAction.contains(DecreeBatchAction.SIGN, row.signatures));
        assertTrue(DecreeBatchAction.contains(DecreeBatchAction.SEND_TO_PAYROLL, row.signatures));

        CartableFragment cartable = cartable(main);
        // A token for p1003 narrows the next refresh to that personnel.
        cartable.decreeBatchSearchState.tokenView.addToken(person("p1003", "Nima Farahani"));
        settle(); // the chip is added on a post, before the user can search
        // refresh queries again with the search state, and settle waits for the reply before the
        // rows are read.
        cartable.presenter.refresh();
        settle();
        // Comparing guid lists checks both the count and which decree remains: only p1003's
        // promotion decree.
        assertEquals(List.of(decree("p1003", "Promotion decree").guid), rows(main).stream().map(d -> d.guid).toList());
    }

    @Test
    public void actionOnADecreeSignsItWithTheOnlySignatureAndFinishesItsChain() throws Exception
    {
        signIn("reza");
        MainActivity main = open(CartableType.DECREE);
        Store.Item sara = decree("p1001", "Yearly salary decree 1404");

        // With a single signature on the staff, the dialog shows it as a visible label rather than
        // a choice.
        DecreeActionDialog dialog = tapAction(main, row(main, sara.guid));
        assertEquals(View.VISIBLE, dialog.signatureLabel.getVisibility());
        assertEquals("Reza Ahmadi", dialog.signatureLabel.getText().toString());
        dialog.commentEdit.setText("Checked and signed");
        confirm(dialog);

        // Signing the last step marks the store item APPROVED and records sg3, the signature
        // behind that label.
        assertEquals(Store.State.APPROVED, sara.state);
        assertEquals("sg3", Store.str(sara.data, "signature"));
        // The comment is kept on the newest entry of the decree's flow.
        assertEquals("Checked and signed", sara.flow.get(sara.flow.size() - 1).comment);
        assertEquals(app.getString(R.string.fragment_decree_action__operation_successfully_done), ShadowToast.getTextOfLatestToast());
        // The approved decree leaves the cartable, so row() finds no guid match and returns null.
        assertNull(row(main, sara.guid));
    }

    @Test
    public void detailShowsTheDecreeItsItemsAndTheChangesAndApprovesFromTheMenu() throws Exception
    {
        signIn("reza");
        MainActivity main = open(CartableType.DECREE);
        Store.Item sara = decree("p1001", "Yearly salary decree 1404");

        DecreeDetailFragment f = openDetail(main, row(main, sara.guid));
        assertEquals("Yearly salary decree 1404", f.decreeTitleView.getText().toString());
        assertEquals("Sara Karimi", f.personnelFullNameView.getText().toString());
        assertEquals("Accountant - Sara Karimi", f.responsibleTitleView.getText().toString());
        // Three pages here, against two for the archived ladder decree in the archive test.
        assertEquals(3, f.viewPager.getAdapter().getCount());
        assertEquals(3, f.itemsRecyclerView.getAdapter().getItemCount());
        // the three items against the last approved decree, plus the child allowance it dropped
        assertEquals(4, f.changesRecyclerView.getAdapter().getItemCount());
        assertEquals(ListUtils.formatAmount(171000000, DecimalStyle.FLOOR), f.currentSumView.getText().toString());
        assertEquals(ListUtils.formatAmount(137000000, DecimalStyle.FLOOR), f.lastApprovedSumView.getText().toString());
        // Worked numbers: current 171000000 minus last approved 137000000 gives the 34000000
        // difference, each formatted with DecimalStyle.FLOOR.
        assertEquals(ListUtils.formatAmount(34000000, DecimalStyle.FLOOR), f.differenceSumView.getText().toString());

        // The menu's action item opens the same dialog as the row button, found afterwards by its
        // tag.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_decree_detail__decree_action));
        settle();
        confirm((DecreeActionDialog) main.getSupportFragmentManager().findFragmentByTag("decree_action_dialog_tag"));
        assertEquals(Store.State.APPROVED, sara.state);
    }

    @Test
    public void archiveSearchedByPersonnelListsTheirApprovedDecreesAndShowsALadderDecreeAsHtml() throws Exception
    {
        signIn("reza");
        MainActivity main = open(CartableType.DECREE_ARCHIVE);
        DecreeArchiveSearch search = cartable(main).decreeArchiveSearchState;
        // The limited-access radio plus a p1002 token confines the archive search to that one
        // personnel.
        search.limitedAccessRadio.setChecked(true);
        search.tokenView.addToken(person("p1002", "Reza Ahmadi"));
        settle();
        cartable(main).presenter.refresh();
        settle();

        List<Decree> rows = rows(main);
        assertEquals(1, rows.size());
        // Archive rows are SortableItem, not DecreeItem, which is why row() and its DecreeItem
        // cast are not used here.
        SortableItem ladder = (SortableItem) rows.get(0);
        assertEquals("Ladder decree 1403", ladder.title);
        assertTrue(ladder.archived);

        DecreeDetailFragment f = openDetail(main, ladder);
        // A ladder decree shows its content in the web view, with two pages and the items list
        // made invisible.
        assertEquals(2, f.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, f.webView.getVisibility());
        assertEquals(View.INVISIBLE, f.itemsRecyclerView.getVisibility());
    }

    @Test
    public void personalDecreesListTheUsersOwnApprovedDecrees() throws Exception
    {
        signIn("sara");
        MainActivity main = open(CartableType.DECREE_ARCHIVE);
        // Full access with no token lists the signed-in user's own approved decrees.
        cartable(main).decreeArchiveSearchState.fullAccessRadio.setChecked(true);
        cartable(main).presenter.refresh();
        settle();

        List<Decree> rows = rows(main);
        assertEquals(1, rows.size());
        assertEquals("Yearly salary decree 1403", ((SortableItem) rows.get(0)).title);
        // The effective date is compared through ListUtils.parseDate, the same conversion the rows
        // carry.
        assertEquals(ListUtils.parseDate("2024-03-20"), rows.get(0).effectiveDate);
    }
}
