/*
 * Checks the mission rules through the create, reply and detail screens under Robolectric, against
 * the local server replacement that MissionTestSupport starts before each test. Each test signs
 * in, opens a screen through launch, which hands the intent over as a parcel and runs the main
 * looper until the server has answered, then drives widgets and fragment callbacks directly. It
 * checks both what the screen shows (a dialog message, a visibility, a menu item's enabled state)
 * and what the server's Store holds. The private helpers find the shown list dialog's message,
 * press the send menu item, and build receiver models, receiver groups and a fresh options menu
 * for the reply screen.
 */
package app.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.attachment.ListDialogFragment;
import app.dispatch.TimePickerDialog;

import com.google.gson.JsonPrimitive;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.mission.MissionCreateActivity;
import com.jaltetec.didgah.ess.mission.MissionReplyActivity;
import com.jaltetec.didgah.ess.mission.model.MissionReceiverModel;
import com.jaltetec.didgah.ess.mission.model.MissionReplyModel;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import util.ListUtils;

/** The rules the mission jobs rest on: the form's checks, the receiver rules, the decision's checks and access. */
@RunWith(RobolectricTestRunner.class)
public class MissionRulesTest extends MissionTestSupport
{
    /**
     * Signs in and opens the create screen; the initialized check makes sure its setup finished
     * during launch's settle, so the lists that later choices open are already loaded.
     */
    private MissionCreateFragment form() throws Exception
    {
        signIn("sara");
        MissionCreateFragment f = launch(MissionCreateActivity.class, new Intent()).missionCreateFragment;
        assertTrue(f.initialized);
        return f;
    }

    /**
     * Returns the message of the first ListDialogFragment among the parent manager's fragments, or
     * null if none is showing, so an assertEquals against it fails when no dialog appeared.
     */
    private static String shownMessage(Fragment f)
    {
        for (Fragment shown : f.getParentFragmentManager().getFragments())
            if (shown instanceof ListDialogFragment)
                return ((ListDialogFragment) shown).message;
        return null;
    }

    /**
     * Presses send through the activity's shadow, then settles so the validation, or the server
     * round trip, has finished before the caller asserts.
     */
    private static void send(MissionCreateFragment f) throws InterruptedException
    {
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_mission_create__item_send_mission_request);
        settle();
    }

    @Test
    public void anEmptySubjectIsRefusedAndNothingIsSent() throws Exception
    {
        MissionCreateFragment f = form();
        choose(f.placeSourceView, 0);
        choose(f.placeDestinationView, 2);
        // Sets the end date 24 * 3600 * 1000 = 86,400,000 ms (one day) after the start, so the
        // duration check passes and the empty subject is the only thing left to refuse.
        f.draft.endDate = f.draft.startDate + 24 * 3600 * 1000L;
        send(f);

        // The expected text is the mandatory-fields prefix followed directly by the subject's
        // field name, so the subject must be the only field reported.
        assertEquals(f.getString(R.string.fragment_mission_create__error_fill_mandatory_fields)
                + f.getString(R.string.fragment_mission_create__error_fill_mandatory_fields__field_subject), shownMessage(f));
        // The stored Mission under the draft's workflow guid still has no MissionSubject, which
        // shows the refused send wrote nothing to the server.
        assertFalse(server.store.find("Mission", f.draft.workflowInstanceGuid).data.has("MissionSubject"));
    }

    @Test
    public void aMissionWithoutDurationIsRefused() throws Exception
    {
        MissionCreateFragment f = form();
        f.subjectEdit.setText("Plant inspection");
        // A subject is given but no dates are chosen, so the zero-duration check is the one that
        // refuses the send.
        send(f);

        assertEquals(f.getString(R.string.fragment_mission_create__error_zero_duration), shownMessage(f));
    }

    @Test
    public void anHourlyMissionShowsItsDurationInHoursAndMinutes() throws Exception
    {
        MissionCreateFragment f = form();
        // Row 1 of the type list switches the form to times: the start-time field appears and the
        // accommodation switch is hidden.
        choose(f.missionTypeView, 1);
        assertEquals(View.VISIBLE, f.startTimeView.getVisibility());
        assertEquals(View.GONE, f.accommodationSwitch.getVisibility());
        f.startTimeView.performClick();
        settle();
        // Each picker is fetched by its own tag after its field is clicked, and handed as the
        // first argument to onTimeSet together with the chosen hour and minute.
        f.onTimeSet((TimePickerDialog) f.getParentFragmentManager().findFragmentByTag("time_picker_dialog_tag"), 8, 0);
        f.endTimeView.performClick();
        settle();
        f.onTimeSet((TimePickerDialog) f.getParentFragmentManager().findFragmentByTag("end_time_picker_dialog_tag"), 10, 30);

        // From 8:00 to 10:30 is 2 hours and 30 minutes; both numbers pass through
        // ListUtils.formatNumber in the expected text.
        assertEquals("for " + ListUtils.formatNumber(2) + " hours and " + ListUtils.formatNumber(30) + " minutes", f.durationView.getText().toString());
    }

    @Test
    public void theFinalDecisionNeedsAMainReceiver() throws Exception
    {
        signIn("sara");
        MissionReplyModel model = new MissionReplyModel();
        model.ReceiversType = 7;
        model.AllowedReceivers = new ArrayList<>(List.of(receiver("st3", 7), receiver("st4", 6)));
        MissionRequestData request = new MissionRequestData();
        request.missionType = new MissionType();
        // The reply model and the request info travel as intent extras, so both must survive
        // launch's parcel round trip.
        MissionReplyActivity r = launch(MissionReplyActivity.class, new Intent().putExtra("key_state", 10)
                .putExtra("key_mission_reply", new MissionReply(model)).putExtra("key_mission_request_info", request));
        MissionReplyFragment f = r.missionReplyFragment;
        // Of the two allowed receivers, exactly one is placed among the primary receivers.
        assertEquals(1, f.primaryReceivers.size());

        // Result code 4 delivers a group holding the second secondary receiver as type 2; with
        // only that added, the final decision stays disabled.
        f.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", group((MissionReceiverChip) f.secondaryReceivers.get(1), 2)));
        assertFalse(menu(f).findItem(R.id.menu_fragment_mission_reply__item_final_decide).isEnabled());
        // Adding the primary receiver as type 1 is what enables the final decision, while adding
        // receivers stays allowed.
        f.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", group((MissionReceiverChip) f.primaryReceivers.get(0), 1)));
        RoboMenu menu = menu(f);
        assertTrue(menu.findItem(R.id.menu_fragment_mission_reply__item_final_decide).isEnabled());
        assertTrue(menu.findItem(R.id.menu_fragment_mission_reply__item_add_receiver).isEnabled());
    }

    @Test
    public void aMissionInAClosedPeriodIsDeniedAndItsFlowEnds() throws Exception
    {
        // Sends a one-day mission dated in the past, then signs in as the receiver it was sent to.
        Store.Item item = sentMission(LocalDate.of(2024, 6, 1), 1);
        signIn("reza");
        MissionDetailFragment f = openDetail(item);
        choose(f.decideText, 1);
        choose(f.signatureNameText, 1);
        f.approveButton.performClick();
        settle();
        // The server answers the approval with a yes/no question shown by the error handler; the
        // decision completes only after it is answered yes.
        answerYes(f.getActivity());

        // The mission ends denied even though approve was pressed, and the success toast is still
        // shown.
        assertEquals(Store.State.DENIED, item.state);
        assertEquals(f.getString(R.string.fragment_mission_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheDecideAccessTheDecisionIsNotOffered() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        // Removes ApplyMissionRequest from the receiver's PersonnelSystem access before that
        // receiver signs in, so the detail loads without it.
        server.store.staffs.get("st3").getAsJsonObject("access").getAsJsonArray("PersonnelSystem").remove(new JsonPrimitive("ApplyMissionRequest"));
        signIn("reza");
        MissionDetailFragment f = openDetail(item);

        assertEquals("Plant inspection", f.subjectText.getText().toString());
        // The details still load while the decision card stays hidden.
        assertEquals(View.GONE, f.decideCard.getVisibility());
        assertEquals(View.VISIBLE, f.viewPager.getVisibility());
    }

    private static MissionReceiverModel receiver(String staff, int types)
    {
        MissionReceiverModel m = new MissionReceiverModel();
        m.encStaffID = staff;
        m.StaffTitle = staff;
        m.AvailableForReceiverStaffTypes = types;
        return m;
    }

    /**
     * Builds a new chip from the given one, sets its receiver staff type, and wraps it as the only
     * member of a group.
     */
    private static ReceiverGroup group(MissionReceiverChip chip, int type)
    {
        MissionReceiverChip receiver = new MissionReceiverChip(chip);
        receiver.receiverStaffType = type;
        ReceiverGroup g = new ReceiverGroup();
        g.receivers = new ArrayList<>(List.of(receiver));
        return g;
    }

    /**
     * Builds a fresh menu each call and lets the fragment fill it, so the enabled states reflect
     * the receivers held at that moment.
     */
    private RoboMenu menu(MissionReplyFragment f)
    {
        RoboMenu menu = new RoboMenu(app);
        f.onCreateOptionsMenu(menu, new MenuInflater(app));
        return menu;
    }
}
