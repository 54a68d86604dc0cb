/*
 * Checks the forgotten-log screens and the time-record screen under Robolectric, against the local
 * server that signIn starts. Each test signs in before launching anything, because signIn creates
 * the server and the session the screens load with. After each click or send, settle() lets the
 * server's replies reach the main looper. Only then do the assertions read both the views and the
 * server's store. The tests cover what the client refuses, what the server refuses, and what a
 * user without access is shown.
 */
package jalterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import app.attachment.ListDialogFragment;
import app.dialog.JalteRelCreateFragment;
import app.commutelog.CommuteLogAdapter;
import detail.JalteRelDetailFragment;
import timerecord.TimeRecordCreateFragment;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.jalterel.create.JalteRelCreateActivity;
import com.jaltetec.didgah.ess.timerecord.create.TimeRecordCreateActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The rules the forgotten-log and time-record jobs rest on: validation, state changes and access. */
@RunWith(RobolectricTestRunner.class)
public class JalteRelRulesTest extends JalteRelTestSupport
{
    @Test
    public void sendingWithoutACommuteTimeIsRefused() throws Exception
    {
        signIn("sara");
        JalteRelCreateActivity a = launch(JalteRelCreateActivity.class, new Intent());
        a.createFragment.editTextComment.setText("Forgot my card");
        // The comment is filled in but no commute time is added, so the send is stopped by the
        // form's own check before any request leaves.
        shadowOf(a).clickMenuItem(R.id.menu_fragment_forgotten_log_create__item_send_request);
        settle();

        // The error dialog is looked up by type, not by tag, among the fragments. If several
        // ListDialogFragments were present, the last one listed would be kept.
        ListDialogFragment error = null;
        for (Object f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ListDialogFragment)
                error = (ListDialogFragment) f;
        assertNotNull(error);
        assertEquals(a.getString(R.string.fragment_forgotten_log_create__error_has_no_commute), error.message);
        // No activity started for result means the reply screen was never opened.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
        // The server already holds an item under the request's guid, but its data object has no
        // properties, so the refused send wrote nothing to it.
        assertEquals(0, server.store.find("JalteRel", a.createFragment.request.encWorkflowInstanceGuid).data.size());
    }

    @Test
    public void commuteListRefusesRepeatsAndStopsAtSix() throws Exception
    {
        signIn("sara");
        JalteRelCreateActivity a = launch(JalteRelCreateActivity.class, new Intent());
        JalteRelCreateFragment f = a.createFragment;
        CommuteLogAdapter adapter = f.getCommuteAdapter();
        // Fixing the day and zeroing milliseconds makes the six entries differ only in the minute
        // i. With hour 7 they run from 7:00 through 7:05, all distinct.
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.JUNE, 10, 7, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++)
        {
            adapter.pendingMillis = day.getTimeInMillis();
            f.onTimeSet(null, 7, i);
        }
        assertEquals(6, adapter.items.size());
        // Once six entries are in the list, the add button is hidden, so six is the limit the
        // screen keeps.
        assertEquals(View.GONE, f.addCommuteButton.getVisibility());

        // Removing from items directly bypasses the fragment, so the button's visibility has to be
        // refreshed by hand.
        adapter.items.remove(5);
        f.updateAddButtonVisibility();
        adapter.pendingMillis = day.getTimeInMillis();
        // 7:00 on the same day is still in the list, so it is refused with a toast. The count
        // stays at five, and the button shows again because five is below the limit.
        f.onTimeSet(null, 7, 0);
        assertEquals(5, adapter.items.size());
        assertEquals(a.getString(R.string.fragment_forgotten_log_commute_adapter__error_commute_already_added), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, f.addCommuteButton.getVisibility());
    }

    @Test
    public void aFutureCommuteTimeIsRejectedByTheServer() throws Exception
    {
        signIn("sara");
        JalteRelCreateActivity a = launch(JalteRelCreateActivity.class, new Intent());
        JalteRelCreateFragment f = a.createFragment;
        // A time two days ahead passes the client check, since a commute is present. The server
        // refuses it, the error dialog appears, no reply screen opens, and the item stays a draft.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 2);
        f.getCommuteAdapter().pendingMillis = next.getTimeInMillis();
        f.onTimeSet(null, 8, 0);
        shadowOf(a).clickMenuItem(R.id.menu_fragment_forgotten_log_create__item_send_request);
        settle();

        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog"));
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
        assertEquals(Store.State.DRAFT, server.store.find("JalteRel", f.request.encWorkflowInstanceGuid).state);
    }

    @Test
    public void withoutApplyAccessTheDetailOffersNoDecision() throws Exception
    {
        signIn("nima");
        // The log goes from st3 to st4. The signed-in user is expected to have no apply access to
        // it, so nothing on the screen may change its state.
        Store.Item item = sent("st3", "st4", "Card forgotten", "2025-06-10T07:45:00");
        // detail takes a one-slot array so it can hand back the MainActivity it launches; this
        // test has no use for it.
        JalteRelDetailFragment f = detail(new MainActivity[1], item);

        assertEquals("Sent for approval", f.statusTextView.getText().toString());
        assertEquals(View.GONE, f.decideCard.getVisibility());
        assertEquals(View.GONE, f.forwardButton.getVisibility());
        assertEquals(Store.State.PENDING, item.state);
    }

    @Test
    public void denyEndsTheRequest() throws Exception
    {
        signIn("reza");
        Store.Item item = sent("st1", "st3", "Card forgotten", "2025-06-10T07:45:00");
        // Index 2 of the decision chooser is the deny choice here. Denying clears the receivers
        // and stores the comment on the last flow entry.
        decide(detail(new MainActivity[1], item), 2, "No gate record");

        assertEquals(Store.State.DENIED, item.state);
        assertTrue(item.receivers.isEmpty());
        assertEquals("No gate record", item.flow.get(item.flow.size() - 1).comment);
    }

    @Test
    public void aStaleFixIsNotSubmittedAndAnInaccurateOneIsRefusedByTheServer() throws Exception
    {
        signIn("sara");
        TimeRecordCreateActivity a = timeRecordScreen(true);
        TimeRecordCreateFragment f = fragment(a);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // An eleven-minute-old fix is refused on the device with the old-location toast, so no
        // request is sent.
        shadowOf(lm).simulateLocation(fix(10f, 11 * 60 * 1000L));
        settle();
        f.submitButton.performClick();
        assertEquals(a.getString(R.string.fragment_time_record_create__submit_time_record_old_location_error_message), ShadowToast.getTextOfLatestToast());

        // From time keeper version V20220924 on (the one served), the app sends every fix and the server checks its accuracy.
        shadowOf(lm).simulateLocation(fix(45f, 0));
        settle();
        f.submitButton.performClick();
        settle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog"));
        // The user's record list in the store holds one entry, which the test takes to show that
        // the refused fix left no record.
        assertEquals(1, server.store.users.get("sara").getAsJsonArray("timeRecords").size());
    }
}
