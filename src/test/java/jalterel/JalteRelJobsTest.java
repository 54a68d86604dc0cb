/*
 * Drives the app's real activities and fragments under Robolectric for the forgotten-log and
 * time-record jobs, against the server replacement the support class holds in server.store. Each
 * test signs a user in and may seed requests with sent. It then launches screens, calls settle so
 * queued work runs, and asserts on views and on the store's items. Activity results and dialog
 * buttons are fired by calling fragment callbacks and listeners directly. sendForm is shared by
 * the create, receiver and removal tests.
 */
package jalterel;

import static server.Delivered.delivered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.attachment.ListDialogFragment;
import app.dialog.JalteRelCreateFragment;
import app.dispatch.TimePickerDialog;
import app.jalterel.JalteRelReceiverHolder;
import app.jalterel.JalteRelReplyFragment;
import app.jalterel.ReceiverGroup;
import cartable.CartableFragment;
import cartable.CartableType;
import datepicker.DatePickerDialog;
import detail.JalteRelDetailFragment;
import timerecord.TimeRecordCreateFragment;
import util.ListUtils;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.jalterel.create.JalteRelCreateActivity;
import com.jaltetec.didgah.ess.jalterel.decide.JalteRelReplyActivity;
import com.jaltetec.didgah.ess.timerecord.create.TimeRecordCreateActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Screens;
import server.Store;

/** One test per forgotten-log and time-record job, through the screens the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class JalteRelJobsTest extends JalteRelTestSupport
{
    @Test
    public void cartableLists() throws Exception
    {
        signIn("reza");
        Store.Item waiting = sent("st1", "st3", "Card forgotten", "2025-06-10T07:45:00");
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.openCartable(CartableType.FORGOTTEN_LOG_INCOMING);
        settle();

        List<Object> rows = new ArrayList<>();
        // The cartable's item list can hold other row types, so only JalteRelItem rows are
        // counted.
        for (Object row : (List<?>) ((CartableFragment) main.currentFragment).itemsRecyclerView.getItems())
            if (row instanceof JalteRelItem)
                rows.add(row);
        assertEquals(1, rows.size());
        InboxJalteRel row = (InboxJalteRel) rows.get(0);
        // The inbox row is tied to the seeded item through its node guid, not its own guid.
        assertEquals(waiting.nodeGuid, row.workflowInstanceNodeGuid);
        assertEquals("Accountant", row.title);
        assertEquals("Sara Karimi", row.subject);
    }

    /** Fills the create form with one commute time (on the day of June 2025) and a comment and sends it: the receiver screen opens. */
    static Intent sendForm(JalteRelCreateActivity a, int day) throws InterruptedException
    {
        JalteRelCreateFragment f = a.createFragment;
        f.addCommuteButton.performClick();
        // Each settle lets the dialog fragment commit, so findFragmentByTag on the next line does
        // not return null.
        settle();
        // The date and time callbacks are invoked directly with the picker fragments as their
        // source. They build a single commute time, for example 10 June 2025 at 07:45.
        f.onDateSet((DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("DatePickerDialogTag"), 2025, Calendar.JUNE, day);
        settle();
        f.onTimeSet((TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("TimePickerDialogTag"), 7, 45);
        f.editTextComment.setText("Forgot my card");
        shadowOf(a).clickMenuItem(R.id.menu_fragment_forgotten_log_create__item_send_request);
        settle();
        // The reply screen is only recorded as started, not launched. Callers launch it themselves
        // with this intent, and reading it consumes the entry.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The "to" line of each receiver row that the reply screen lays out. */
    private static List<String> receiverRows(JalteRelReplyFragment f)
    {
        return Screens.rowTexts(f.receiversRecyclerView.getRecyclerView(), R.id.list_item_forgotten_log_reply_receiver__text_view_receiver_to);
    }

    @Test
    public void createSendsToTheChosenReceiver() throws Exception
    {
        signIn("sara");
        JalteRelCreateActivity a = launch(JalteRelCreateActivity.class, new Intent());
        assertEquals("Send on", a.createFragment.textViewState.getText().toString());
        Intent intent = sendForm(a, 10);
        // A fresh request opens the reply screen with key_state 10, whereas forwarding from the
        // detail screen uses 11.
        assertEquals(10, intent.getIntExtra("key_state", 0));

        JalteRelReplyActivity r = launch(JalteRelReplyActivity.class, intent);
        JalteRelReplyFragment f = r.replyFragment;
        // Request code 3 with key_added_receivers stands in for the receiver picker returning one
        // group.
        f.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", group(f, "st3", "Please confirm")));
        shadowOf(r).clickMenuItem(R.id.menu_fragment_forgotten_log_reply__item_final_decide);
        settle();

        assertEquals(r.getString(R.string.fragment_forgotten_log_reply__operation_successful), ShadowToast.getTextOfLatestToast());
        // The item is looked up by the encrypted workflow instance guid that the create fragment
        // kept on its request.
        Store.Item item = server.store.find("JalteRel", a.createFragment.request.encWorkflowInstanceGuid);
        assertEquals(Store.State.PENDING, item.state);
        assertEquals(List.of("st3"), new ArrayList<>(item.receivers));
        assertEquals("Forgot my card", Store.str(item.data, "Comments"));
        assertEquals(1, item.data.getAsJsonArray("JalteRelTimes").size());

        // the create screen keeps the chosen receivers; the next request's reply screen offers them
        a.createFragment.onActivityResult(2, Activity.RESULT_OK, delivered(shadowOf(r).getResultIntent()));
        JalteRelCreateActivity next = launch(JalteRelCreateActivity.class, new Intent());
        JalteRelReplyActivity second = launch(JalteRelReplyActivity.class, sendForm(next, 11));
        // The second reply screen already lists the saved receiver without any picker result, and
        // final decide sends to st3 again.
        assertEquals(List.of("Reza Ahmadi (Finance manager)"), receiverRows(second.replyFragment));
        shadowOf(second).clickMenuItem(R.id.menu_fragment_forgotten_log_reply__item_final_decide);
        settle();
        Store.Item nextItem = server.store.find("JalteRel", next.createFragment.request.encWorkflowInstanceGuid);
        assertEquals(Store.State.PENDING, nextItem.state);
        assertEquals(List.of("st3"), new ArrayList<>(nextItem.receivers));
    }

    @Test
    public void removingAReceiverTwiceBeforeTheNextLayoutRemovesOneGroup() throws Exception
    {
        signIn("sara");
        JalteRelReplyActivity r = launch(JalteRelReplyActivity.class, sendForm(launch(JalteRelCreateActivity.class, new Intent()), 10));
        JalteRelReplyFragment f = r.replyFragment;
        f.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", group(f, "st3", "First")));
        f.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", group(f, "st3", "Second")));
        // The holder's remove button is taken once, so both taps below go to the same row.
        View remove = ((JalteRelReceiverHolder) Screens.drawnRows(f.receiversRecyclerView.getRecyclerView()).get(0)).removeButton;

        // a quick second tap lands before the list is laid out again
        remove.performClick();
        // With no settle between taps, the second one lands before the list is laid out again.
        // Only the first group is removed, leaving "Second".
        remove.performClick();
        settle();

        assertEquals(1, f.receiverGroups.size());
        assertEquals("Second", ((ReceiverGroup) f.receiverGroups.get(0)).groupName);
        assertEquals(1, Screens.drawnRows(f.receiversRecyclerView.getRecyclerView()).size());
    }

    @Test
    public void detailWithStatesAndHotKeys() throws Exception
    {
        signIn("reza");
        Store.Item item = sent("st1", "st3", "Card forgotten", "2025-06-10T07:45:00", "2025-06-10T16:30:00");
        MainActivity[] main = new MainActivity[1];
        JalteRelDetailFragment f = detail(main, item);

        assertEquals(item.guid, f.jalteRelInfo.jalteRelGuid);
        assertEquals("Sent for approval", f.statusTextView.getText().toString());
        // The two seeded times give two rows, and the single send gives one history entry.
        assertEquals(2, f.timesRecyclerView.getAdapter().getItemCount());
        assertEquals(1, f.historyAdapter.getItemCount());
        assertEquals(3, f.states.size());
        assertEquals(View.VISIBLE, f.decideCard.getVisibility());

        f.hotKeys = new ArrayList<>(List.of("Checked with the gate log", "Please attach a note"));
        // Hot keys are replaced in place, and updateDecideControls is called so the add button
        // uses the new list.
        f.updateDecideControls(true);
        f.addHotKeyButton.performClick();
        settle();
        DialogFragment keys = (DialogFragment) main[0].getSupportFragmentManager().findFragmentByTag("tag_dialog_select_hot_key");
        ((AlertDialog) keys.getDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("Checked with the gate log", f.commentEditText.getText().toString());
    }

    @Test
    public void finalDecideApproves() throws Exception
    {
        signIn("reza");
        Store.Item item = sent("st1", "st3", "Card forgotten", "2025-06-10T07:45:00");
        // Decision option 1 with a comment approves the request. The comment becomes the last flow
        // entry and the receivers are cleared.
        decide(detail(new MainActivity[1], item), 1, "Gate log agrees");

        assertEquals(Store.State.APPROVED, item.state);
        assertEquals("Gate log agrees", item.flow.get(item.flow.size() - 1).comment);
        assertTrue(item.receivers.isEmpty());
    }

    @Test
    public void lockedPeriodIsDeniedOnConfirmation() throws Exception
    {
        signIn("reza");
        // With a 2024 time, the decision makes the server ask a question through the error handler
        // dialog. Confirming it ends with DENIED and the success toast.
        Store.Item item = sent("st1", "st3", "Card forgotten", "2024-05-05T08:00:00");
        MainActivity[] main = new MainActivity[1];
        decide(detail(main, item), 1, "");
        ListDialogFragment question = (ListDialogFragment) main[0].getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        question.positiveListener.onClick(question.getDialog(), DialogInterface.BUTTON_POSITIVE);
        settle();

        assertEquals(Store.State.DENIED, item.state);
        assertEquals(main[0].getString(R.string.fragment_forgotten_log_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyScreenForwardsToTheNextReceiver() throws Exception
    {
        signIn("reza");
        Store.Item item = sent("st1", "st3", "Card forgotten", "2025-06-10T07:45:00");
        MainActivity[] main = new MainActivity[1];
        // Decision option 0 does not finish the request; it starts the reply screen for
        // forwarding.
        decide(detail(main, item), 0, "Director decides");
        Intent intent = shadowOf(main[0]).getNextStartedActivityForResult().intent;
        assertEquals(11, intent.getIntExtra("key_state", 0));

        JalteRelReplyActivity r = launch(JalteRelReplyActivity.class, intent);
        JalteRelReplyFragment f = r.replyFragment;
        f.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", group(f, "st4", "Director decides")));
        shadowOf(r).clickMenuItem(R.id.menu_fragment_forgotten_log_reply__item_final_decide);
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(Store.State.PENDING, item.state);
        assertEquals(List.of("st4"), new ArrayList<>(item.receivers));
        // After forwarding, st4 is the only receiver and st3 is recorded as having handled the
        // item.
        assertTrue(item.handledBy.contains("st3"));
    }

    @Test
    public void timeRecordByGps() throws Exception
    {
        signIn("sara");
        // true gives a screen that waits for a fix. false, in locationOffAsksToTurnItOn, shows the
        // GPS dialog instead.
        TimeRecordCreateActivity a = timeRecordScreen(true);
        TimeRecordCreateFragment f = fragment(a);
        assertEquals(View.VISIBLE, f.emptyMapTextView.getVisibility());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(12.4f, 0));
        settle();
        // A fix with accuracy 12.4 is shown as 12.
        assertEquals(a.getString(R.string.fragment_time_record_create__accuracy_text_view, ListUtils.formatNumber(12)), f.accuracyTextView.getText().toString());
        f.submitButton.performClick();
        settle();

        assertEquals(a.getString(R.string.fragment_time_record_create__time_record_successful), ShadowToast.getTextOfLatestToast());
        // The user's time records grow from one to two once submit succeeds.
        assertEquals(2, server.store.users.get("sara").getAsJsonArray("timeRecords").size());
    }

    @Test
    public void locationOffAsksToTurnItOn() throws Exception
    {
        signIn("sara");
        TimeRecordCreateActivity a = timeRecordScreen(false);
        ListDialogFragment gps = (ListDialogFragment) a.getSupportFragmentManager().findFragmentByTag("gps_permission_dialog_tag");
        assertEquals(a.getString(R.string.fragment_time_record_create__dialog_gps_permission_title), a.getString(gps.titleRes));
        gps.negativeListener.onClick(gps.getDialog(), DialogInterface.BUTTON_NEGATIVE);

        // Declining the GPS dialog leaves the single existing time record.
        assertEquals(1, server.store.users.get("sara").getAsJsonArray("timeRecords").size());
    }
}
