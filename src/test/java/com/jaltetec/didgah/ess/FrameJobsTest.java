/*
 * Drives MainActivity under Robolectric against the local server that LeaveTestSupport starts. It
 * covers the navigation drawer's entries for each user, the trial offer behind paid entries,
 * opening a cartable from the drawer, a row's detail and back, and a notification intent. Drawer
 * taps go through onNavigationItemSelected, after which the main looper is advanced 700 ms and
 * settled, because the chosen entry only runs once the drawer has closed. Screens.drawerEntries
 * reads the titles the drawer shows, and Screens.drawnRows reads a list's laid-out rows, whose
 * order the row clicks rely on.
 */
package com.jaltetec.didgah.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accounts.KeyProvider;
import app.attachment.ListDialogFragment;
import app.leave2.LeaveDetailFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import leave.LeaveItemBase;
import leave.LeaveTestSupport;
import server.Screens;
import server.Store;

/** The app's frame: the drawer by access, a cartable opened from it, a row's detail and back. */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest extends LeaveTestSupport
{
    @Test
    public void drawerShowsWhatTheUserMayOpenAndItsTitleSwitchesTheStaff() throws Exception
    {
        signIn("sara");
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(Screens.drawerEntries(main).containsAll(List.of("Leave", "Missions", "Shifts")));
        // Batch decree actions and loans need a paid module, which the account has not: the entries show, and a tap offers it.
        assertTrue(Screens.drawerEntries(main).containsAll(List.of("Decrees", main.getString(R.string.menu_activity_main_navigation__item_personal_loan_archive))));

        // The header's title lists the user's staffs; picking one reloads the header 700 ms later.
        main.toggleStaffMenu();
        // While the staff menu is open, the drawer lists staff titles in place of screen entries,
        // so item index 1 is the second staff.
        assertEquals(List.of("Accountant", "Budget committee member"), Screens.drawerEntries(main));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        main.onNavigationItemSelected(menu.getItem(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle();
        assertEquals("Budget committee member", main.currentStaff.title);
        // After the header reloads for the new staff, the drawer shows screen entries again.
        assertTrue(Screens.drawerEntries(main).contains("Leave"));
    }

    /**
     * Each decree entry leaves currentFragment as it was and shows the trial offer dialog.
     * Pressing its positive button sends the trial request, and settle() lets the server's reply
     * arrive before the next entry is tried.
     */
    @Test
    public void aPaidEntryOffersTheStandardVersionAndOpensNothing() throws Exception
    {
        signIn("sara");
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Object shown = main.currentFragment;
        String modules = AccountManager.get(app).getUserData(KeyProvider.getAccount(app), "availableModules");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int entry : new int[] { R.id.menu_activity_main_navigation__item_decree, R.id.menu_activity_main_navigation__item_decree_archive })
        {
            main.onNavigationItemSelected(menu.findItem(entry));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            settle();
            assertSame(shown, main.currentFragment);
            ListDialogFragment offer = (ListDialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial");
            // dialog is the offer's AlertDialog, so its positive button can be clicked directly.
            offer.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // yes asks the server for a trial, and it refuses
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog"));
        // The refused trial leaves the account's modules exactly as they were read before the
        // taps.
        assertEquals(modules, AccountManager.get(app).getUserData(KeyProvider.getAccount(app), "availableModules"));
        assertSame(shown, main.currentFragment);
    }

    /**
     * This user has missions but no shift command, so the drawer shows Missions and not Shifts.
     */
    @Test
    public void aUserWithoutTheShiftCommandHasNoShiftEntry() throws Exception
    {
        signIn("reza");
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(Screens.drawerEntries(main).contains("Missions"));
        assertFalse(Screens.drawerEntries(main).contains("Shifts"));
        // nor a loan entry, though loans need a paid module
        assertFalse(Screens.drawerEntries(main).contains(main.getString(R.string.menu_activity_main_navigation__item_personal_loan_archive)));
    }

    @Test
    public void aDrawerEntryOpensItsCartableAndARowItsDetailThatBackCloses() throws Exception
    {
        signIn("reza");
        // A leave sent from st1 to st3 gives the incoming leave cartable at least one leave row to
        // open.
        Store.Item waiting = sentLeave("st1", "st3", 2, "Wedding");
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        MenuItem missions = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_activity_main_navigation__item_mission);
        main.onNavigationItemSelected(missions);
        // The drawer closes first; the entry opens 700 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle();
        assertTrue(((CartableFragment) main.currentFragment).cartableType.name().startsWith("MISSION_"));

        main.openCartable(CartableType.LEAVE_INCOMING);
        settle();
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        RecyclerView list = cartable.itemsRecyclerView.getRecyclerView();
        // row ends as the index of the last LeaveItemBase in the list. If there were none, the -1
        // left here would make get(row) throw.
        int row = -1;
        for (int i = 0; i < cartable.itemsRecyclerView.getItems().size(); i++)
            if (cartable.itemsRecyclerView.getItems().get(i) instanceof LeaveItemBase)
                row = i;
        assertEquals(waiting.id, ((LeaveItemBase) cartable.itemsRecyclerView.getItems().get(row)).encLeaveId);
        // Clicking the drawn row at the same index as the item assumes drawn rows follow the
        // adapter's order.
        Screens.drawnRows(list).get(row).itemView.performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") != null);

        // Back pops the detail fragment, so its tag must no longer be found.
        main.onBackPressed();
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag"));

        // the same row opens again
        Screens.drawnRows(list).get(row).itemView.performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") != null);
    }

    @Test
    public void aNotificationOpensItsRequestOverItsCartableAndMarksTheAlertRead() throws Exception
    {
        signIn("reza");
        Store.Item waiting = sentLeave("st1", "st3", 2, "Wedding");
        // Carries the leave's id and guid, its entity type and an alert id. Launching with these
        // opens the leave's detail straight away.
        Intent alert = new Intent(Intent.ACTION_MAIN).putExtra("key_leave_id", waiting.id).putExtra("key_leave_guid", waiting.guid)
                .putExtra("key_reference_entity_type", "LeaveRequestFlow").putExtra("key_alert_id", waiting.id);
        MainActivity main = launch(MainActivity.class, alert);
        LeaveDetailFragment detail = (LeaveDetailFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag");
        assertEquals("Wedding", detail.leave.comments);
        // served records each call as its path followed by its status, so this finds a
        // mark-as-read call that returned 200.
        assertTrue(server.served.stream().anyMatch(call -> call.endsWith("/alert/alert/markasread 200")));

        // Back closes the detail and reveals the leave cartable that was opened beneath it.
        main.onBackPressed();
        settle();
        assertTrue(((CartableFragment) main.currentFragment).cartableType.name().startsWith("LEAVE_"));
    }
}
