/*
 * Runs each leave job the way a user would: the cartable folders, the workflow and older create
 * forms, the reply screen, and the detail with its decision controls. Every test signs in, seeds
 * the store with leaves through the support class where it needs them, and launches the screens
 * the app launches. Screen-to-screen hand-offs are reproduced explicitly. The create screen's
 * started intent is fed into launch, and a reply screen's result is passed back through delivered,
 * as a parcel. After settle() lets the server answer, each test checks the store: state,
 * receivers, flow comments and form data.
 */
package leave;

import static server.Delivered.delivered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.attachment.ListDialogFragment;
import app.leave2.LeaveCreateFragment2;
import app.leave2.LeaveDetailFragment;
import app.leave2.LeaveReceiver;
import app.leave2.WorkflowLeaveReplyFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.FolderKey;
import datepicker.DatePickerDialog;
import treeview.TreeNode;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.LeaveCreateActivity;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveCreateActivity;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveReplyActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Screens;
import server.Store;
import util.ListUtils;

/** One test per leave job, each through the screens the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest extends LeaveTestSupport
{
    /**
     * Returns the leave rows shown in the given cartable folder, switching folders through the
     * folder tree when the cartable opens on a different one.
     */
    private List<Object> rows(MainActivity main, CartableType folder) throws InterruptedException
    {
        main.openCartable(folder);
        settle();
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        // the cartable opens the module's last folder; another one is tapped in its folder tree
        if (cartable.selectedItem.type != folder)
        {
            // A copy of the node list is walked so that a click rebuilding the tree does not
            // disturb the loop. The click goes straight to the adapter's listener, as a tap would.
            for (Object node : new ArrayList<>(cartable.folderTreeView.treeAdapter.nodes))
                if (((FolderKey) ((TreeNode) node).item).type == folder)
                    cartable.folderTreeView.treeAdapter.listener.onTreeNodeClicked((TreeNode) node);
            settle();
        }
        // Only rows of type LeaveItemBase are kept; any other row types in the list are dropped.
        List<Object> leaves = new ArrayList<>();
        for (Object row : (List<?>) cartable.itemsRecyclerView.getItems())
            if (row instanceof LeaveItemBase)
                leaves.add(row);
        return leaves;
    }

    @Test
    public void cartableFolders() throws Exception
    {
        signIn("reza");
        // The signed-in user's staff is the receiver of the first leave and the requester of the
        // second. So each should land in a different folder, and nothing is archived yet.
        Store.Item waiting = sentLeave("st1", "st3", 2, "Wedding");
        Store.Item mine = sentLeave("st3", "st4", 1, "Doctor");
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));

        List<Object> incoming = rows(main, CartableType.LEAVE_INCOMING);
        assertEquals(1, incoming.size());
        assertEquals(waiting.id, ((LeaveItemByCreated) incoming.get(0)).encLeaveId);
        // The row texts are compared with the titles the test expects the server to return for
        // each row.
        assertEquals("Accountant", ((LeaveItemByCreated) incoming.get(0)).label);
        List<Object> outgoing = rows(main, CartableType.LEAVE_OUTGOING);
        assertEquals(1, outgoing.size());
        assertEquals(mine.id, ((LeaveItem) outgoing.get(0)).encLeaveId);
        assertEquals("Director", ((LeaveItem) outgoing.get(0)).leaveId);
        assertTrue(rows(main, CartableType.LEAVE_ARCHIVED).isEmpty());
    }

    /** Create a workflow leave: the form loads type, state and remaining; sending opens the reply screen. */
    private Intent createWorkflowLeave(WorkflowLeaveCreateActivity a) throws InterruptedException
    {
        // The start date stays at the form's default, which the remainingAndDuration test shows to
        // be one day long. Moving the end date to tomorrow therefore gives two days, today and
        // tomorrow counted inclusively.
        LeaveCreateFragment2 f = a.leaveCreateFragment;
        // Clicking the end date opens the picker under its tag. onDateSet is then called with that
        // dialog instead of tapping through the calendar, and Calendar.MONTH is passed as is,
        // counting from zero.
        f.endDateText.performClick();
        settle();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 1);
        f.onDateSet((DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("end_date_picker_dialog_tag"),
                end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        settle();
        // Expected texts go through localizeDigits so they match whatever digit forms the app
        // shows.
        assertEquals(ListUtils.localizeDigits("for 2 days"), f.durationText.getText().toString());
        f.commentEditText.setText("Family visit");
        shadowOf(a).clickMenuItem(R.id.menu_fragment_leave_create__item_send_leave_request);
        settle();
        // The reply screen is started for result, so its intent is taken from the
        // started-for-result queue and returned to the caller.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void createWorkflowLeave() throws Exception
    {
        signIn("sara");
        WorkflowLeaveCreateActivity a = launch(WorkflowLeaveCreateActivity.class, new Intent());
        LeaveCreateFragment2 f = a.leaveCreateFragment;
        // These texts are the defaults the form loads from the server on launch, before the user
        // changes anything.
        assertEquals("Annual leave", f.leaveTypeText.getText().toString());
        assertEquals("Send", f.leaveStateText.getText().toString());
        assertEquals(ListUtils.localizeDigits("Usable: 31 days"), f.remainingInfoText.getText().toString());

        Intent reply = createWorkflowLeave(a);
        assertEquals(WorkflowLeaveReplyActivity.class.getName(), reply.getComponent().getClassName());
        // Whatever is in key_state here is handed on to the reply screen; the test only checks it
        // is 10.
        assertEquals(10, reply.getIntExtra("key_state", 0));
        Store.Item draft = server.store.find("Leave", f.requestData.workflowInstanceGuid);
        // Sending from the create form only saves the draft. The leave stays a draft until the
        // reply screen makes the final decision.
        assertEquals(Store.State.DRAFT, draft.state);
        assertEquals("Family visit", Store.str(draft.data, "Comments"));
        // LeaveTypeID is stored as a string, so it is read with Store.str and compared as "10",
        // and Duration holds the two days counted above.
        assertEquals("10", Store.str(draft.data.getAsJsonObject("LeaveType"), "LeaveTypeID"));
        assertEquals(2, draft.data.get("Duration").getAsInt());
    }

    /** The "to" line of each receiver row that the reply screen lays out. */
    private static List<String> receiverRows(WorkflowLeaveReplyFragment f)
    {
        return Screens.rowTexts(f.receiversRecyclerView.getRecyclerView(), R.id.list_item_leave_reply_receiver__text_view_receiver_to);
    }

    @Test
    public void workflowReplySendsToTheChosenReceiver() throws Exception
    {
        signIn("sara");
        WorkflowLeaveCreateActivity a = launch(WorkflowLeaveCreateActivity.class, new Intent());
        Intent intent = createWorkflowLeave(a);
        WorkflowLeaveReplyActivity r = launch(WorkflowLeaveReplyActivity.class, intent);
        WorkflowLeaveReplyFragment f = r.leaveReplyFragment;
        // The reply screen offers exactly one mandatory receiver. Its chip is copied into a group
        // as if the receiver picker had returned it.
        assertEquals(1, f.mandatoryReceivers.size());
        LeaveReceiver added = new LeaveReceiver();
        added.receiverName = "Please approve";
        added.items = new ArrayList<>(List.of(f.mandatoryReceivers.get(0)));
        ((ReceiverChip) added.items.get(0)).receiverStaffType = 1;
        // Request code 4 with key_added_receivers reproduces the receiver picker returning its
        // choice.
        f.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", added));
        shadowOf(r).clickMenuItem(R.id.menu_fragment_workflow_leave_reply__item_final_decide);
        settle();

        assertEquals(r.getString(R.string.fragment_workflow_leave_reply__operation_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The first pending leave carries only st3 as receiver, and its first flow entry keeps the
        // comment typed on the create form.
        Store.Item sent = leaves(Store.State.PENDING).get(0);
        assertEquals(List.of("st3"), new ArrayList<>(sent.receivers));
        assertEquals("Family visit", sent.flow.get(0).comment);

        // the create screen keeps the chosen receivers; the next leave's reply screen offers them
        a.leaveCreateFragment.onActivityResult(10, Activity.RESULT_OK, delivered(shadowOf(r).getResultIntent()));
        WorkflowLeaveReplyActivity second = launch(WorkflowLeaveReplyActivity.class, createWorkflowLeave(launch(WorkflowLeaveCreateActivity.class, new Intent())));
        assertEquals(List.of(((ReceiverChip) f.mandatoryReceivers.get(0)).staffTitle), receiverRows(second.leaveReplyFragment));
        shadowOf(second).clickMenuItem(R.id.menu_fragment_workflow_leave_reply__item_final_decide);
        settle();
        // The second send uses the remembered receiver alone, so both pending leaves go to st3.
        assertEquals(2, leaves(Store.State.PENDING).size());
        for (Store.Item leave : leaves(Store.State.PENDING))
            assertEquals(List.of("st3"), new ArrayList<>(leave.receivers));
    }

    @Test
    public void olderCreateSendsToTheChosenManager() throws Exception
    {
        signIn("sara");
        LeaveCreateActivity a = launch(LeaveCreateActivity.class, new Intent());
        // The older form lists the receivers it may send to. Adding the first as a token is what
        // picks it, since a send with none picked is refused, as LeaveRulesTest shows.
        LeaveCreateFragment f = a._leaveCreateFragment;
        assertEquals("Finance manager", f.receivers.get(0).staffTitle);
        f.receiverChips.addToken(f.receivers.get(0));
        settle();
        f.commentEditText.setText("Moving house");
        shadowOf(a).clickMenuItem(R.id.menu_fragment_leave_create__item_send_leave_request);
        settle();

        assertEquals(a.getString(R.string.fragment_leave_create__operation_successful), ShadowToast.getTextOfLatestToast());
        Store.Item sent = leaves(Store.State.PENDING).get(0);
        // The requester is the signed-in user's staff, and the chosen manager is among the
        // receivers.
        assertEquals("st1", sent.requester);
        assertTrue(sent.receivers.contains("st3"));
        assertEquals("Moving house", Store.str(sent.data, "Comments"));
    }

    @Test
    public void remainingAndDuration() throws Exception
    {
        signIn("sara");
        WorkflowLeaveCreateActivity a = launch(WorkflowLeaveCreateActivity.class, new Intent());
        LeaveCreateFragment2 f = a.leaveCreateFragment;
        // With nothing changed, the form's default start and end give one day.
        assertEquals(ListUtils.localizeDigits("for 1 day"), f.durationText.getText().toString());
        f.remainingInfoButton.performClick();
        settle();
        ListDialogFragment info = (ListDialogFragment) a.getSupportFragmentManager().findFragmentByTag("leave_remaining_info_dialog_tag");
        // The remaining-info dialog shows three lines separated by blank lines, each taken from
        // the server's remaining data.
        assertEquals(ListUtils.localizeDigits("Usable: 31 days\n\nSaved: No duration\n\nUsable from next year: 5 days"), info.message);
    }

    private LeaveDetailFragment detail(MainActivity[] main, Store.Item leave) throws InterruptedException
    {
        // The detail is opened by the leave's node guid, the way the cartable opens it. detail
        // hands back the MainActivity through the array.
        LeaveDetailFragment f = LeaveDetailFragment.newInstance(leave.nodeGuid, null, null, false);
        main[0] = mainWith(f);
        return f;
    }

    @Test
    public void detailWithFlowAndAttachments() throws Exception
    {
        signIn("reza");
        Store.Item leave = sentLeave("st1", "st3", 3, "Wedding");
        LeaveDetailFragment f = detail(new MainActivity[1], leave);

        assertEquals(leave.guid, f.leave.leaveGuid);
        // The status is the state title the leave was sent with. The history holds one entry for
        // that send.
        assertEquals("Send for approval", f.statusView.getText().toString());
        assertTrue(f.durationView.getText().toString().contains(ListUtils.localizeDigits("3")));
        assertEquals(1, f.historyAdapter.getItemCount());
        assertEquals(View.VISIBLE, f.attachmentRecycler.getVisibility());
        assertEquals(1, f.attachmentRecycler.getFileAdapter().b());
        // The decide card shows because the signed-in user's staff is the leave's receiver.
        assertEquals(View.VISIBLE, f.decideCard.getVisibility());
    }

    @Test
    public void approveFromTheDetail() throws Exception
    {
        signIn("reza");
        Store.Item leave = sentLeave("st1", "st3", 2, "Wedding");
        LeaveDetailFragment f = detail(new MainActivity[1], leave);
        f.decideView.performClick();
        ListView states = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 of the decision chooser is the approve choice in this test's data. Approving
        // empties the receivers and stores the comment on the last flow entry.
        states.performItemClick(null, 1, 1);
        f.commentEdit.setText("Enjoy");
        f.approveButton.performClick();
        settle();

        assertEquals(Store.State.APPROVED, leave.state);
        assertEquals("Enjoy", leave.flow.get(leave.flow.size() - 1).comment);
        assertTrue(leave.receivers.isEmpty());
    }

    @Test
    public void hotKeyGoesIntoTheComment() throws Exception
    {
        signIn("reza");
        Store.Item leave = sentLeave("st1", "st3", 1, "Doctor");
        MainActivity[] main = new MainActivity[1];
        LeaveDetailFragment f = detail(main, leave);
        // The hot keys are set directly and the controls refreshed with true, so the add-hot-key
        // button works without a server round trip for the list.
        f.hotKeys = new ArrayList<>(List.of("Approved as asked", "Please shorten it"));
        f.updateDecideControls(true);
        f.addHotKeyButton.performClick();
        settle();
        DialogFragment keys = (DialogFragment) main[0].getSupportFragmentManager().findFragmentByTag("tag_dialog_select_hot_key");
        ((AlertDialog) keys.getDialog()).getListView().performItemClick(null, 1, 1);

        assertEquals("Please shorten it", f.commentEdit.getText().toString());
    }

    @Test
    public void openAlertMarksTheLeaveRead() throws Exception
    {
        signIn("reza");
        Store.Item leave = sentLeave("st1", "st3", 1, "Doctor");
        // This opens the detail the way an alert does: by the leave's guid, flow name and id
        // instead of the node guid. Loading it this way marks the leave as viewed by the receiver.
        LeaveDetailFragment f = LeaveDetailFragment.newInstance(leave.guid, "LeaveRequestFlow", leave.id, false);
        mainWith(f);

        assertNotNull(f.leave);
        assertEquals(leave.guid, f.leave.leaveGuid);
        assertTrue(leave.viewedBy.contains("st3"));
    }
}
