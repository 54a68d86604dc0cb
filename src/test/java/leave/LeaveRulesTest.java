/*
 * Checks the refusals behind the leave jobs: what the create forms stop before sending, what the
 * server refuses, and which send types a staff's access allows. Each test signs in, drives a
 * screen through its pickers and menu, and settles. It then reads the message in the latest dialog
 * or the server's error dialog. Finally it confirms in the store that no leave went pending or
 * that the state changed as expected. The small helpers act on ShadowDialog's latest dialog, so
 * each must be called right after the click that opens that dialog.
 */
package leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.leave2.LeaveCreateFragment2;
import app.leave2.LeaveDetailFragment;
import datepicker.DatePickerDialog;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.LeaveCreateActivity;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveCreateActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import util.ListUtils;

/** The rules the leave jobs rest on: what the forms refuse, what the server refuses, who may send how. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRulesTest extends LeaveTestSupport
{
    /**
     * Taps the item at index in the list of the most recently shown AlertDialog, which is the
     * chooser the previous click opened.
     */
    private static void choose(int index)
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    /**
     * Reads the message text of the most recently shown dialog, which is where the forms put their
     * refusal.
     */
    private static String shownMessage()
    {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses the form's send menu item and waits for any server reply before the caller checks
     * the result.
     */
    private void send(WorkflowLeaveCreateActivity a) throws InterruptedException
    {
        shadowOf(a).clickMenuItem(R.id.menu_fragment_leave_create__item_send_leave_request);
        settle();
    }

    @Test
    public void hourlyLeaveOfNoLengthIsNotSent() throws Exception
    {
        signIn("sara");
        WorkflowLeaveCreateActivity a = launch(WorkflowLeaveCreateActivity.class, new Intent());
        LeaveCreateFragment2 f = a.leaveCreateFragment;
        f.durationTypeText.performClick();
        // The second duration type is hourly. With no hours chosen the length is zero, so the form
        // refuses before saving.
        choose(1);
        settle();
        assertEquals(LeaveDurationType.HOURLY.getValue(), f.requestData.durationType);
        send(a);

        assertEquals(a.getString(R.string.fragment_leave_create__error_zero_duration), shownMessage());
        Store.Item draft = server.store.find("Leave", f.requestData.workflowInstanceGuid);
        // StartDate missing from the draft shows the refused form was never written to the server.
        assertFalse(draft.data.has("StartDate"));
        assertTrue(leaves(Store.State.PENDING).isEmpty());
    }

    @Test
    public void shiftBasedLeaveNeedsAShiftCount() throws Exception
    {
        signIn("sara");
        WorkflowLeaveCreateActivity a = launch(WorkflowLeaveCreateActivity.class, new Intent());
        LeaveCreateFragment2 f = a.leaveCreateFragment;
        f.leaveTypeText.performClick();
        // The second leave type is sick leave, and for it the second duration type needs a shift
        // count. None is entered, so the count is zero.
        choose(1);
        settle();
        assertEquals("Sick leave", f.leaveTypeText.getText().toString());
        f.durationTypeText.performClick();
        choose(1);
        settle();
        send(a);

        assertEquals(a.getString(R.string.fragment_leave_create__error_zero_shift_count), shownMessage());
        assertTrue(leaves(Store.State.PENDING).isEmpty());
    }

    @Test
    public void leaveLongerThanWhatIsLeftIsRefused() throws Exception
    {
        signIn("sara");
        WorkflowLeaveCreateActivity a = launch(WorkflowLeaveCreateActivity.class, new Intent());
        LeaveCreateFragment2 f = a.leaveCreateFragment;
        f.leaveTypeText.performClick();
        choose(1);
        settle();
        f.startDateText.performClick();
        settle();
        Calendar start = Calendar.getInstance();
        // Sick leave from day 1 to day 10 of the current month counts both ends, giving 10 days.
        // The form lets it through, and the server refuses it as more than is left.
        start.set(Calendar.DAY_OF_MONTH, 1);
        f.onDateSet((DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("start_date_picker_dialog_tag"),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1);
        f.endDateText.performClick();
        settle();
        f.onDateSet((DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("end_date_picker_dialog_tag"),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), 10);
        settle();
        assertEquals(ListUtils.localizeDigits("for 10 days"), f.durationText.getText().toString());
        send(a);

        DialogFragment error = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        assertNotNull(error);
        assertTrue(leaves(Store.State.PENDING).isEmpty());
    }

    @Test
    public void sendTypesFollowAccessAndManualNeedsAReceiver() throws Exception
    {
        signIn("sara");
        LeaveCreateActivity a = launch(LeaveCreateActivity.class, new Intent());
        LeaveCreateFragment f = a._leaveCreateFragment;
        // sara's staff may send to a chosen receiver only
        assertEquals(List.of(LeaveSendType.MANUAL), f.sendTypes);
        // With manual sending as the only type and no receiver chosen, the form shows the
        // no-receiver message and sends nothing.
        shadowOf(a).clickMenuItem(R.id.menu_fragment_leave_create__item_send_leave_request);
        settle();

        assertEquals(a.getString(R.string.fragment_leave_create__no_receiver_selected), shownMessage());
        assertTrue(leaves(Store.State.PENDING).isEmpty());
    }

    @Test
    public void leaveInAClosedPeriodIsDeniedAndItsFlowEnded() throws Exception
    {
        signIn("reza");
        Store.Item leave = sentLeave("st1", "st3", 1, "Late request");
        // Both dates are moved to a past day in the stored data, so approving meets the server's
        // period check.
        leave.data.addProperty("StartDate", "2024-05-05");
        leave.data.addProperty("EndDate", "2024-05-05");
        LeaveDetailFragment f = LeaveDetailFragment.newInstance(leave.nodeGuid, null, null, false);
        mainWith(f);
        f.decideView.performClick();
        choose(1);
        f.approveButton.performClick();
        settle();
        // The server answers with a question in the error dialog. Pressing its positive button
        // confirms, and the leave ends denied with the locked-period state title.
        DialogFragment question = (DialogFragment) f.getParentFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(Store.State.DENIED, leave.state);
        assertEquals("Denied: locked period", leave.flow.get(leave.flow.size() - 1).stateTitle);
    }

    @Test
    public void decidedLeaveOffersNoDecision() throws Exception
    {
        signIn("reza");
        Store.Item leave = sentLeave("st1", "st3", 1, "Doctor");
        // The leave is approved directly in the store, without any screen, before the detail is
        // opened.
        server.store.decide(leave, "st3", Store.State.APPROVED, "ok", "Approved");
        LeaveDetailFragment f = LeaveDetailFragment.newInstance(leave.nodeGuid, null, null, false);
        mainWith(f);

        // the decided leave is still shown, but offers no decision any more
        assertEquals("Approved", f.statusView.getText().toString());
        // A decided leave loads no decision states, so the decide card stays hidden.
        assertTrue(f.leaveStateItems.isEmpty());
        assertEquals(android.view.View.GONE, f.decideCard.getVisibility());
    }
}
