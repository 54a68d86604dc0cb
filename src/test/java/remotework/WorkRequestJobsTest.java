/*
 * Runs each remote-work and extra-work job through the app's create, cartable, detail and reply
 * screens against the server replacement, then checks the requests in the server's Store. A
 * request that a test decides is stored first with sentRemoteWork or sentExtraWork; the deciding
 * user then signs in and opens its detail through openDetail. Creating a request or choosing to
 * send it on starts a reply activity for result. The test picks that activity up with
 * startedForResult, adds a receiver through its add dialog and sends. The item's receivers,
 * handledBy and state then show the outcome, and approvals in a closed period raise a question
 * that answer replies to.
 */
package remotework;

import static server.Delivered.delivered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.cache.extrawork.ExtraWorkCreateFragment;
import app.dispatch.TimePickerDialog;
import app.extrawork2.IncomingExtraWorkItem;
import app.extrawork3.AddExtraWorkReceiverDialog;
import app.extrawork3.ExtraWorkReceiverToken;
import cartable.CartableFragment;
import cartable.CartableType;
import datepicker.DatePickerDialog;
import extrawork.ExtraWorkDetailFragment;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.extrawork.create.ExtraWorkCreteActivity;
import com.jaltetec.didgah.ess.extrawork.decide.ExtraWorkReplyActivity;
import com.jaltetec.didgah.ess.remotework.RemoteWorkCreateActivity;
import com.jaltetec.didgah.ess.remotework.RemoteWorkReplyActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Screens;
import server.Store;

/** One test per remote-work and extra-work job, through the screens the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WorkRequestJobsTest extends WorkRequestTestSupport
{
    /**
     * Opens the cartable for the type and returns the first remote-work or extra-work entry among
     * its items, or null when it holds none.
     */
    private static Object firstRow(MainActivity main, CartableType type) throws InterruptedException
    {
        main.showContentFor(type);
        settle();
        for (Object o : ((CartableFragment) main.currentFragment).itemsRecyclerView.getItems())
            if (o instanceof AbstractRemoteWorkItem || o instanceof app.extrawork2.ExtraWorkItem)
                return o;
        return null;
    }

    /**
     * Opens the add-receiver dialog from the reply menu, chips each allowed receiver whose staffId
     * matches, and confirms. A staffId not on the allowed list adds no chip, and the confirm still
     * goes through.
     */
    private static void addRemoteReceiver(RemoteWorkReplyActivity r, String staffId) throws InterruptedException
    {
        shadowOf(r).clickMenuItem(R.id.menu_fragment_remote_work_reply__item_add_receiver);
        settle();
        AddRemoteWorkReceiverDialog d = (AddRemoteWorkReceiverDialog) r.getSupportFragmentManager().findFragmentByTag("fragment_add_remote_work_receiver_tag");
        for (RemoteWorkReceiver receiver : d.allowedToReceivers)
            if (receiver.staffId.equals(staffId))
                d.toChips.addToken(receiver);
        settle();
        d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * The extra-work dialog matches on staffGuid instead of staffId; otherwise it follows
     * addRemoteReceiver step for step.
     */
    private static void addExtraReceiver(ExtraWorkReplyActivity r, String staffId) throws InterruptedException
    {
        shadowOf(r).clickMenuItem(R.id.menu_fragment_extra_work_reply__item_add_receiver);
        settle();
        AddExtraWorkReceiverDialog d = (AddExtraWorkReceiverDialog) r.getSupportFragmentManager().findFragmentByTag("fragment_add_extra_work_receiver_tag");
        for (ExtraWorkReceiverToken receiver : d.allowedToReceivers)
            if (receiver.staffGuid.equals(staffId))
                d.toChipsView.addToken(receiver);
        settle();
        d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Adds one commute through the date and time pickers the add button opens. */
    static void addCommute(RemoteWorkCreateFragment f, int year, int month, int day, int hour) throws InterruptedException
    {
        // The date and time dialogs are found by their tags and handed to the fragment's callbacks
        // one after the other. Each call needs its own settle before the next dialog is looked up.
        f.addCommuteButton.performClick();
        settle();
        FragmentManager fm = f.getActivity().getSupportFragmentManager();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("DatePickerDialogTag"), year, month, day);
        settle();
        f.onTimeSet((TimePickerDialog) fm.findFragmentByTag("TimePickerDialogTag"), hour, 0);
        settle();
    }

    /**
     * Signs in first so the detail opens under the deciding account. The item must already be in
     * the store, since only its nodeGuid is passed.
     */
    private RemoteWorkDetailFragment remoteDetail(Store.Item item) throws Exception
    {
        signIn("reza");
        return openDetail(RemoteWorkDetailFragment.newInstance(item.nodeGuid, null, null, false));
    }

    private ExtraWorkDetailFragment extraDetail(Store.Item item) throws Exception
    {
        signIn("reza");
        return openDetail(ExtraWorkDetailFragment.newInstance(item.nodeGuid, null, null, false));
    }

    // ---- remote work

    @Test
    public void remoteWorkCartableListsTheRequestsWaitingInAFolder() throws Exception
    {
        // The request is stored before sign-in, so the cartable's first page already holds it.
        Store.Item item = sentRemoteWork("2025-06-10T09:00:00");
        signIn("reza");
        // The row is tied to the stored item by nodeGuid; its title and requester title are
        // checked as well.
        RemoteWorkItemBeta row = (RemoteWorkItemBeta) firstRow(launch(MainActivity.class, new Intent()), CartableType.REMOTE_WORK_INCOMING);
        assertEquals(item.nodeGuid, row.workflowInstanceNodeGuid);
        assertEquals("Accountant", row.title);
        assertEquals("Sara Karimi", row.requesterTitle);
    }

    @Test
    public void createRemoteWorkWithCommutesAndSendItToTheManager() throws Exception
    {
        // The form must have loaded its data before commutes are added. The two commutes become
        // two entries of RemoteWorkTimes.
        signIn("sara");
        RemoteWorkCreateActivity a = launch(RemoteWorkCreateActivity.class, new Intent());
        RemoteWorkCreateFragment f = a.createFragment;
        assertTrue(f.dataLoaded);
        addCommute(f, 2025, 5, 10, 9);
        addCommute(f, 2025, 5, 11, 9);
        f.commentEditText.setText("Working from home");
        // Sending from the create screen starts the reply activity for result, whose intent
        // carries key_state 10; the receiver is chosen there.
        shadowOf(a).clickMenuItem(R.id.menu_fragment_remote_work_create__item_send_request);
        settle();

        RemoteWorkReplyActivity r = startedForResult(a, RemoteWorkReplyActivity.class);
        assertEquals(10, r.getIntent().getIntExtra("key_state", 0));
        addRemoteReceiver(r, "st3");
        shadowOf(r).clickMenuItem(R.id.menu_fragment_remote_work_reply__item_final_decide);
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The request now sits in the incoming folder of st3, the receiver added above. It holds
        // the form's commutes and comment, with rs1 as its state guid.
        Store.Item sent = server.store.cartable("RemoteWork", List.of("st3"), Store.Folder.INCOMING).get(0);
        assertEquals(2, sent.data.getAsJsonArray("RemoteWorkTimes").size());
        assertEquals("Working from home", Store.str(sent.data, "Comments"));
        assertEquals("rs1", Store.str(sent.data, "encStateGuid"));
        // Hands the reply's result back to the create fragment with request code 2, as happens
        // when the reply finishes.
        f.onActivityResult(2, Activity.RESULT_OK, shadowOf(r).getResultIntent());
    }

    /**
     * A stored request of two days gives two time rows, one history entry and three decision
     * states, and this account sees the decide card.
     */
    @Test
    public void remoteWorkDetailShowsTheDaysStatusAndDecisions() throws Exception
    {
        RemoteWorkDetailFragment f = remoteDetail(sentRemoteWork("2025-06-10T09:00:00", "2025-06-11T09:00:00"));
        assertEquals("Waiting for approval", f.statusText.getText().toString());
        assertEquals(2, f.timesRecycler.getAdapter().getItemCount());
        assertEquals(1, f.historyAdapter.getItemCount());
        assertEquals(3, f.stateItems.size());
        assertEquals(View.VISIBLE, f.decideCard.getVisibility());
    }

    /**
     * Decision row 1 approves and ends the flow: the success toast shows and the store's item
     * turns APPROVED.
     */
    @Test
    public void approveRemoteWorkEndsItsFlow() throws Exception
    {
        Store.Item item = sentRemoteWork("2025-06-10T09:00:00");
        RemoteWorkDetailFragment f = remoteDetail(item);
        choose(f.decideText, 1);
        f.approveButton.performClick();
        settle();

        assertEquals(f.getString(R.string.fragment_remote_work_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
        assertEquals(Store.State.APPROVED, item.state);
    }

    /** Decides the remote work as sent on and opens the reply screen that the decision starts. */
    private RemoteWorkReplyActivity decideToSendOn(RemoteWorkDetailFragment f) throws InterruptedException
    {
        // Decision row 0 does not decide at once; it starts a reply activity whose intent carries
        // key_state 11.
        choose(f.decideText, 0);
        f.approveButton.performClick();
        settle();
        RemoteWorkReplyActivity r = startedForResult(f.getActivity(), RemoteWorkReplyActivity.class);
        assertEquals(11, r.getIntent().getIntExtra("key_state", 0));
        return r;
    }

    /** The "to" line of each receiver row that the reply screen lays out. */
    private static List<String> receiverRows(RemoteWorkReplyActivity r)
    {
        return Screens.rowTexts(r.replyFragment.receiversRecyclerView.getRecyclerView(), R.id.list_item_remote_work_reply_receiver__text_view_receiver_to);
    }

    /**
     * Two requests are stored, so the receivers chosen on the first can be checked as offered on
     * the second.
     */
    @Test
    public void remoteWorkReplyScreenSendsTheRequestOnToTheChosenReceiver() throws Exception
    {
        Store.Item item = sentRemoteWork("2025-06-10T09:00:00");
        Store.Item next = sentRemoteWork("2025-06-12T09:00:00");
        RemoteWorkDetailFragment f = remoteDetail(item);
        RemoteWorkReplyActivity r = decideToSendOn(f);
        addRemoteReceiver(r, "st4");
        shadowOf(r).clickMenuItem(R.id.menu_fragment_remote_work_reply__item_final_decide);
        settle();

        // Sending on keeps the item PENDING, adds st4 as a receiver and records st3 as having
        // handled it.
        assertEquals(Store.State.PENDING, item.state);
        assertTrue(item.receivers.contains("st4"));
        assertTrue(item.handledBy.contains("st3"));

        // the detail keeps the chosen receivers; the next decision's reply screen offers them
        f.onActivityResult(6, Activity.RESULT_OK, delivered(shadowOf(r).getResultIntent()));
        // The result goes back through delivered, which writes the intent to a parcel and reads it
        // back, with request code 6. The second detail's reply list then already shows the earlier
        // receiver, titled Director, before any receiver is added.
        RemoteWorkReplyActivity second = decideToSendOn(openDetail(RemoteWorkDetailFragment.newInstance(next.nodeGuid, null, null, false)));
        assertEquals(List.of("Director"), receiverRows(second));
        // Sending without adding a receiver still reaches st4, so the offered receiver is the one
        // actually used.
        shadowOf(second).clickMenuItem(R.id.menu_fragment_remote_work_reply__item_final_decide);
        settle();
        assertTrue(next.receivers.contains("st4"));
        assertTrue(next.handledBy.contains("st3"));
    }

    /**
     * A request in an earlier year lies in a closed period. Approving it raises a question instead
     * of deciding, and the item stays PENDING.
     */
    @Test
    public void remoteWorkInAClosedPeriodIsNotDecidedButAsked() throws Exception
    {
        Store.Item item = sentRemoteWork("2024-06-10T09:00:00");
        RemoteWorkDetailFragment f = remoteDetail(item);
        choose(f.decideText, 1);
        f.approveButton.performClick();
        settle();

        assertNotNull(question(f.getActivity()));
        assertEquals(Store.State.PENDING, item.state);
    }

    /**
     * Answering the question with the positive button carries the decision through: the item ends
     * DENIED, not APPROVED, with the usual success toast.
     */
    @Test
    public void denyALockedRemoteWork() throws Exception
    {
        Store.Item item = sentRemoteWork("2024-06-10T09:00:00");
        RemoteWorkDetailFragment f = remoteDetail(item);
        choose(f.decideText, 1);
        f.approveButton.performClick();
        settle();
        answer(f.getActivity(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(Store.State.DENIED, item.state);
        assertEquals(f.getString(R.string.fragment_remote_work_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
    }

    // ---- extra work

    @Test
    public void extraWorkCartableListsTheRequestsWaitingInAFolder() throws Exception
    {
        // As for remote work, the stored request is the first extra-work row, matched by nodeGuid.
        Store.Item item = sentExtraWork("2025-05-06T16:00:00", "2025-05-06T18:30:00");
        signIn("reza");
        IncomingExtraWorkItem row = (IncomingExtraWorkItem) firstRow(launch(MainActivity.class, new Intent()), CartableType.EXTRA_WORK_INCOMING);
        assertEquals(item.nodeGuid, row.workflowInstanceNodeGuid);
        assertEquals("Accountant", row.title);
    }

    /**
     * Duration row 1 switches the form to hours, which the server stores as DurationType 2. The
     * start and end times are set through the pickers the time views open.
     */
    @Test
    public void createHourlyExtraWorkAndSendItToTheManager() throws Exception
    {
        signIn("sara");
        ExtraWorkCreteActivity a = launch(ExtraWorkCreteActivity.class, new Intent());
        ExtraWorkCreateFragment f = a.extraWorkFragment;
        assertTrue(f.isInitialized);
        choose(f.durationTypeView, 1);
        FragmentManager fm = a.getSupportFragmentManager();
        pickDates(f, fm, 6, 6);
        f.startTimeView.performClick();
        settle();
        // The start and end time pickers are told apart by their tags, so each lookup must use the
        // tag of the view just clicked.
        f.onTimeSet((TimePickerDialog) fm.findFragmentByTag("time_picker_dialog_tag"), 16, 0);
        f.endTimeView.performClick();
        settle();
        f.onTimeSet((TimePickerDialog) fm.findFragmentByTag("end_time_picker_dialog_tag"), 18, 30);
        f.commentEdit.setText("Month-end closing");
        shadowOf(a).clickMenuItem(R.id.menu_fragment_extra_work_create__item_send_request);
        settle();

        ExtraWorkReplyActivity r = startedForResult(a, ExtraWorkReplyActivity.class);
        addExtraReceiver(r, "st3");
        // The extra-work reply sends with item_send, where the remote-work reply uses
        // final_decide.
        shadowOf(r).clickMenuItem(R.id.menu_fragment_extra_work_reply__item_send);
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The stored data keeps the start's hour and the end's minutes as picked, and the comment
        // as typed.
        Store.Item sent = server.store.cartable("ExtraWork", List.of("st3"), Store.Folder.INCOMING).get(0);
        assertEquals(2, sent.data.get("DurationType").getAsInt());
        assertEquals(16, Store.parseDate(Store.str(sent.data, "StartDate")).getHour());
        assertEquals(30, Store.parseDate(Store.str(sent.data, "EndDate")).getMinute());
        assertEquals("Month-end closing", Store.str(sent.data, "Comments"));
    }

    /** Picks the extra work's start and end days of May 2025 through the form's own date pickers. */
    private void pickDates(ExtraWorkCreateFragment f, FragmentManager fm, int startDay, int endDay) throws Exception
    {
        // Each date picker is found by its own tag after its view is clicked, and onDateSet gets
        // the year, month and day exactly as passed in.
        f.startDateView.performClick();
        settle();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("start_date_picker_dialog_tag"), 2025, 4, startDay);
        f.endDateView.performClick();
        settle();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("end_date_picker_dialog_tag"), 2025, 4, endDay);
    }

    /**
     * Picks different start and end days, so a swap between the two fields after the rebuild would
     * show.
     */
    @Test
    public void extraWorkFormKeepsItsStartDateWhenTheScreenIsRebuilt() throws Exception
    {
        signIn("sara");
        ExtraWorkCreteActivity a = launch(ExtraWorkCreteActivity.class, new Intent());
        ExtraWorkCreateFragment f = a.extraWorkFragment;
        pickDates(f, a.getSupportFragmentManager(), 6, 8);
        String start = f.startDateView.getText().toString();
        assertNotEquals(start, f.endDateView.getText().toString());

        // turning the device rebuilds the screen; the kept form lays its fields out again
        a.recreate();
        // After recreate, f is still the form on screen. It must have finished loading before its
        // fields are read again.
        settle();
        assertTrue(f.isInitialized && !f.isLoading);
        assertEquals(start, f.startDateView.getText().toString());
    }

    /**
     * 16:00 to 18:30 gives two hours and thirty minutes. The expected text is built from the same
     * strings and plurals the screen uses.
     */
    @Test
    public void extraWorkDetailShowsTheDurationAndStatus() throws Exception
    {
        ExtraWorkDetailFragment f = extraDetail(sentExtraWork("2025-05-06T16:00:00", "2025-05-06T18:30:00"));
        android.content.res.Resources res = f.getResources();
        assertEquals(res.getString(R.string.ess__duration_for) + " " + res.getQuantityString(R.plurals.hour, 2, 2) + " "
                + res.getString(R.string.ess__duration_separator) + " " + res.getQuantityString(R.plurals.minute, 30, 30), f.durationTextView.getText().toString());
        assertEquals("Waiting for approval", f.statusTextView.getText().toString());
        assertEquals(3, f.extraWorkStates.size());
        assertEquals(View.VISIBLE, f.decideCard.getVisibility());
    }

    /**
     * Decision row 1 approves here, as for remote work, and the item turns APPROVED.
     */
    @Test
    public void approveExtraWorkEndsItsFlow() throws Exception
    {
        Store.Item item = sentExtraWork("2025-05-06T16:00:00", "2025-05-06T18:30:00");
        ExtraWorkDetailFragment f = extraDetail(item);
        choose(f.decideTextView, 1);
        f.approveButton.performClick();
        settle();

        assertEquals(f.getString(R.string.fragment_extra_work_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
        assertEquals(Store.State.APPROVED, item.state);
    }

    @Test
    public void extraWorkReplyScreenSendsTheRequestOnToTheChosenReceiver() throws Exception
    {
        // Decision row 0 sends on: the reply starts with key_state 11. After st4 is added and
        // sent, the item lists st4 as a receiver and st3 as a handler.
        Store.Item item = sentExtraWork("2025-05-06T16:00:00", "2025-05-06T18:30:00");
        ExtraWorkDetailFragment f = extraDetail(item);
        choose(f.decideTextView, 0);
        f.approveButton.performClick();
        settle();

        ExtraWorkReplyActivity r = startedForResult(f.getActivity(), ExtraWorkReplyActivity.class);
        assertEquals(11, r.getIntent().getIntExtra("key_state", 0));
        addExtraReceiver(r, "st4");
        shadowOf(r).clickMenuItem(R.id.menu_fragment_extra_work_reply__item_send);
        settle();

        assertTrue(item.receivers.contains("st4"));
        assertTrue(item.handledBy.contains("st3"));
    }

    /**
     * The request lies a year earlier, so approving raises the question and leaves the item
     * PENDING.
     */
    @Test
    public void extraWorkInAClosedPeriodIsNotDecidedButAsked() throws Exception
    {
        Store.Item item = sentExtraWork("2024-05-06T16:00:00", "2024-05-06T18:30:00");
        ExtraWorkDetailFragment f = extraDetail(item);
        choose(f.decideTextView, 1);
        f.approveButton.performClick();
        settle();

        assertNotNull(question(f.getActivity()));
        assertEquals(Store.State.PENDING, item.state);
    }

    /**
     * Answering the question positively ends the extra work as DENIED.
     */
    @Test
    public void denyALockedExtraWork() throws Exception
    {
        Store.Item item = sentExtraWork("2024-05-06T16:00:00", "2024-05-06T18:30:00");
        ExtraWorkDetailFragment f = extraDetail(item);
        choose(f.decideTextView, 1);
        f.approveButton.performClick();
        settle();
        answer(f.getActivity(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(Store.State.DENIED, item.state);
    }
}
