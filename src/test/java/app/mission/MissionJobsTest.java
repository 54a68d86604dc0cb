/*
 * Runs each mission job through the activities the app starts, against the server replacement,
 * with missions seeded by sentMission() from the test support. Screens started for a result are
 * only recorded under Robolectric, so the tests take the recorded intent and check its key_state:
 * 10 from the create form, 11 from a send-on decision. They then launch the reply activity with it
 * and hand the reply's result back to the starting fragment through onActivityResult and
 * delivered(). Private helpers fill the create form, pick receivers and read the reply screen's
 * rows. Every check ends in the views, a toast or the store's items.
 */
package app.mission;

import static server.Delivered.delivered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import cartable.CartableFragment;
import cartable.CartableType;
import datepicker.DatePickerDialog;

import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.mission.MissionCreateActivity;
import com.jaltetec.didgah.ess.mission.MissionReplyActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Screens;
import server.Store;

/** One test per mission job, through the screens the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest extends MissionTestSupport
{
    /** Picks a receiver from the add-receiver dialog as the main (to) receiver and confirms it. */
    private static void addMainReceiver(MissionReplyActivity r, String staffId) throws InterruptedException
    {
        // The add-receiver dialog is opened from the reply screen's menu and, being a fragment, is
        // found by its tag after settling.
        shadowOf(r).clickMenuItem(R.id.menu_fragment_mission_reply__item_add_receiver);
        settle();
        AddMissionReceiverDialog d = (AddMissionReceiverDialog) r.getSupportFragmentManager().findFragmentByTag("fragment_add_mission_receiver");
        // Only an allowed receiver whose encStaffId matches is added, and it goes into the to
        // chips, which makes it the main receiver; a staff id missing from the allowed list adds
        // nothing.
        for (Object chip : d.allowedToReceivers)
            if (((MissionReceiverChip) chip).encStaffId.equals(staffId))
                d.toChips.addToken((MissionReceiverChip) chip);
        settle();
        // The dialog's positive button confirms the choice, and settling lets the reply screen
        // take it in.
        d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void cartableListsTheMissionsWaitingInAFolder() throws Exception
    {
        // The mission, starting three days from today, is seeded before sign-in, so the incoming
        // folder already holds it when the cartable loads.
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        MainActivity main = launch(MainActivity.class, new Intent());
        // Switching the main screen to the incoming mission folder puts the cartable in
        // currentFragment.
        main.showContentFor(CartableType.MISSION_INCOMING);
        settle();

        CartableFragment cartable = (CartableFragment) main.currentFragment;
        // The loop keeps the last BaseMissionItem among the cartable's items and skips other item
        // types; with one seeded mission, that is its row.
        BaseMissionItem row = null;
        for (Object o : cartable.itemsRecyclerView.getItems())
            if (o instanceof BaseMissionItem)
                row = (BaseMissionItem) o;
        assertEquals(item.nodeGuid, row.nodeGuid);
        assertEquals("Sara Karimi", row.requesterTitle);
        // The title is a MissionSummaryItem field, so the row is cast to read it.
        assertEquals("Accountant", ((MissionSummaryItem) row).title);
    }

    /** Fills places, subject and a mission of two days starting the given days from today. */
    private static void fillForm(MissionCreateActivity a, int startIn) throws InterruptedException
    {
        MissionCreateFragment f = a.missionCreateFragment;
        // The fragment must have loaded its configuration before places can be chosen.
        assertTrue(f.initialized);
        // Source at index 0 and destination at index 1; the create test later finds the
        // destination stored as mp2.
        choose(f.placeSourceView, 0);
        choose(f.placeDestinationView, 1);
        f.subjectEdit.setText("Plant inspection");
        FragmentManager fm = a.getSupportFragmentManager();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, startIn);
        // Clicking a date view shows its picker fragment, which is found by tag and answered by
        // calling onDateSet directly, with Calendar's zero-based month.
        f.startDateView.performClick();
        settle();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("start_date_picker_dialog_tag"), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The end day is two days after the start: with startIn 10, the mission runs from today+10
        // to today+12.
        day.add(Calendar.DAY_OF_MONTH, 2);
        f.endDateView.performClick();
        settle();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("end_date_picker_dialog_tag"), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Sends the filled form and opens the reply screen it starts. */
    private MissionReplyActivity send(MissionCreateActivity a) throws InterruptedException
    {
        shadowOf(a).clickMenuItem(R.id.menu_fragment_mission_create__item_send_mission_request);
        settle();
        // The reply screen is started for a result and only recorded, so its intent is taken,
        // checked for key_state 10 and launched here.
        Intent replyIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(10, replyIntent.getIntExtra("key_state", 0));
        return launch(MissionReplyActivity.class, replyIntent);
    }

    @Test
    public void createMissionWithVehicleAndSendItToTheManager() throws Exception
    {
        signIn("sara");
        MissionCreateActivity a = launch(MissionCreateActivity.class, new Intent());
        MissionCreateFragment f = a.missionCreateFragment;
        fillForm(a, 0);
        FragmentManager fm = a.getSupportFragmentManager();

        // Adding a vehicle opens a dialog fragment found by tag; its spinner listener is called
        // with position 1, the entry the form then lists as Car.
        f.addVehicleView.performClick();
        settle();
        AddVehicleDialogFragment v = (AddVehicleDialogFragment) fm.findFragmentByTag("add_vehicle_dialog_tag");
        Spinner types = v.getDialog().findViewById(R.id.dialog_fragment_add_vehicle__spinner_vehicle_type);
        types.getOnItemSelectedListener().onItemSelected(types, null, 1, 1);
        // 420 is the distance later read back from the store's MissionVehicleList.
        v.distanceEdit.setText("420");
        v.hasCostSwitch.setChecked(true);
        ((androidx.appcompat.app.AlertDialog) v.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Car", ((MissionVehicle) f.vehicleAdapter.items.get(0)).title);

        MissionReplyActivity r = send(a);
        // st3 is the main receiver, Reza Ahmadi the finance manager, whose incoming folder is
        // checked below.
        addMainReceiver(r, "st3");
        shadowOf(r).clickMenuItem(R.id.menu_fragment_mission_reply__item_final_decide);
        settle();

        // The final decide finishes the reply screen with RESULT_OK.
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        Store.Item sent = server.store.cartable("Mission", List.of("st3"), Store.Folder.INCOMING).get(0);
        assertEquals("Plant inspection", Store.str(sent.data, "MissionSubject"));
        assertEquals("mp2", Store.str(sent.data, "encMissionPlaceDestinationGuid"));
        assertEquals(420, sent.data.getAsJsonArray("MissionVehicleList").get(0).getAsJsonObject().get("Distance").getAsInt());
        // Handing the reply's result back to the create fragment under request code 21 finishes
        // the create activity.
        f.onActivityResult(21, Activity.RESULT_OK, delivered(shadowOf(r).getResultIntent()));
        assertTrue(a.isFinishing());

        // the next mission's reply screen offers the receivers chosen the first time
        MissionCreateActivity next = launch(MissionCreateActivity.class, new Intent());
        // The second mission starts ten days out, so its days (today+10 to today+12) lie apart
        // from the first's (today to today+2).
        fillForm(next, 10);
        MissionReplyActivity second = send(next);
        // No receiver is added this time: the reply screen already lists the one chosen for the
        // first mission, and the final decide sends without adding one, so st3's folder ends with
        // both missions.
        assertEquals(List.of("Reza Ahmadi (Finance manager)"), receiverRows(second));
        shadowOf(second).clickMenuItem(R.id.menu_fragment_mission_reply__item_final_decide);
        settle();
        assertEquals(2, server.store.cartable("Mission", List.of("st3"), Store.Folder.INCOMING).size());
    }

    @Test
    public void missionDetailShowsTheRequestAndItsHistory() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        // openDetail comes from the test support and opens the seeded mission's detail for reza,
        // with whom it waits.
        MissionDetailFragment f = openDetail(item);

        assertEquals("Plant inspection", f.subjectText.getText().toString());
        // The place line joins the source and destination titles.
        assertEquals("From Tehran office to Isfahan plant", f.placeText.getText().toString());
        assertEquals("Daily mission - with accommodation", f.missionTypeText.getText().toString());
        assertEquals("Sent for approval", f.statusText.getText().toString());
        assertEquals("Car", ((MissionVehicle) f.mission.missionVehicles.get(0)).title);
        // The driving price is the distance times 25000: 420 × 25000 = 10,500,000.
        assertEquals(420 * 25000, ((MissionVehicle) f.mission.missionVehicles.get(0)).totalDrivingPrice);
        // One history entry for the single send, three decision states offered, and the decide
        // card visible to reza.
        assertEquals(1, f.historyAdapter.getItemCount());
        assertEquals(3, f.missionStates.size());
        assertEquals(View.VISIBLE, f.decideCard.getVisibility());
    }

    @Test
    public void approveMissionWithTheChosenSignature() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        MissionDetailFragment f = openDetail(item);
        // Decide index 1 approves, and signature index 1 picks the second signature; the store
        // then marks the mission APPROVED and adds a printable file.
        choose(f.decideText, 1);
        choose(f.signatureNameText, 1);
        f.approveButton.performClick();
        settle();

        assertEquals(f.getString(R.string.fragment_mission_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
        assertEquals(Store.State.APPROVED, item.state);
        assertTrue(item.data.has("printableFile"));
    }

    /** Decides the mission as sent on and opens the reply screen that the decision starts. */
    private MissionReplyActivity decideToSendOn(MissionDetailFragment f) throws InterruptedException
    {
        return launch(MissionReplyActivity.class, sendOnIntent(f));
    }

    /** Decides the mission as sent on; the intent of the reply screen that the decision starts. */
    private static Intent sendOnIntent(MissionDetailFragment f) throws InterruptedException
    {
        // Decide index 0 sends the mission on; a confirm dialog must be answered yes before the
        // reply screen is started, and its intent carries key_state 11.
        choose(f.decideText, 0);
        f.approveButton.performClick();
        settle();
        answerYes(f.getActivity());
        Intent replyIntent = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(11, replyIntent.getIntExtra("key_state", 0));
        return replyIntent;
    }

    /** The "to" line of each receiver row that the reply screen lays out. */
    private static List<String> receiverRows(MissionReplyActivity r)
    {
        // Reads the receiver-to text of each row the reply list lays out, in list order.
        return Screens.rowTexts(r.missionReplyFragment.receiverList.getRecyclerView(), R.id.list_item_mission_reply_receiver__text_view_receiver_to);
    }

    @Test
    public void replyScreenSendsTheMissionOnToTheChosenReceiver() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        // A second mission is seeded so the test can later check that the receiver chosen for the
        // first one carries over.
        Store.Item next = sentMission(LocalDate.now().plusDays(10), 1);
        signIn("reza");
        MissionDetailFragment f = openDetail(item);
        MissionReplyActivity r = decideToSendOn(f);
        // st4 is Nima Farahani, the director.
        addMainReceiver(r, "st4");
        List<String> chosen = receiverRows(r);
        assertEquals(List.of("Nima Farahani (Director)"), chosen);
        shadowOf(r).clickMenuItem(R.id.menu_fragment_mission_reply__item_final_decide);
        settle();

        assertTrue(r.isFinishing());
        // Sending on leaves the mission PENDING, adds st4 to its receivers and records st3 as
        // having handled it.
        assertEquals(Store.State.PENDING, item.state);
        assertTrue(item.receivers.contains("st4"));
        assertTrue(item.handledBy.contains("st3"));

        // the detail keeps the chosen receivers; the next decision's reply screen offers them
        f.onActivityResult(15, Activity.RESULT_OK, delivered(shadowOf(r).getResultIntent()));
        // The next mission's detail is opened fresh and decided the same way, with no receiver
        // added before the final decide.
        MissionReplyActivity second = decideToSendOn(openDetail(next));
        assertEquals(chosen, receiverRows(second));
        shadowOf(second).clickMenuItem(R.id.menu_fragment_mission_reply__item_final_decide);
        settle();
        // The second mission also reaches st4 and is recorded as handled by st3.
        assertTrue(next.receivers.contains("st4"));
        assertTrue(next.handledBy.contains("st3"));
    }

    @Test
    public void replyScreenLoadsTheReceiversThatTheMissionInfoLeavesOut() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        Intent replyIntent = sendOnIntent(openDetail(item));
        replyIntent.removeExtra("key_mission_reply");
        // no reply model, and mission info without its allowed receivers: the reply screen asks the server for them
        MissionInfo info = (MissionInfo) replyIntent.getSerializableExtra("key_mission_info");
        // allowedReceivers is reached through reflection and cleared on the deserialized info,
        // which is then put back under the same extra key.
        Field allowedReceivers = MissionInfo.class.getField("allowedReceivers");
        allowedReceivers.setAccessible(true);
        allowedReceivers.set(info, null);
        MissionReplyActivity r = launch(MissionReplyActivity.class, replyIntent.putExtra("key_mission_info", info));
        // the owner's receivers, in which the owner's manager decides
        addMainReceiver(r, "st3");
        // After the server load, st3 is still offered, and confirming it gives the finance
        // manager's row.
        assertEquals(List.of("Reza Ahmadi (Finance manager)"), receiverRows(r));
    }

    @Test
    public void printableFileOfAnApprovedMissionOpensInThePdfViewer() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        // The mission is approved in the store by st3 before sign-in, and a small PDF is kept in
        // the store, with its id set as printableFile.
        server.store.decide(item, "st3", Store.State.APPROVED, null, "Approved");
        item.data.addProperty("printableFile", server.store.keep("mission.pdf", "application/pdf", "Mission order".getBytes(StandardCharsets.UTF_8)).id);
        // sara, who sent the mission, opens the approved detail.
        signIn("sara");
        MissionDetailFragment f = openDetail(item);

        assertEquals(View.VISIBLE, f.printableRecycler.getVisibility());
        assertEquals("mission.pdf", f.mission.printableFile.fileName);
        // The recycler is given a size and a layout pass so it creates the view holder for
        // position 0; without a layout there would be no child to click.
        f.printableRecycler.measure(1080, 400);
        f.printableRecycler.layout(0, 0, 1080, 400);
        f.printableRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // Clicking the file starts the PDF viewer, which is recorded and checked here by its
        // component class.
        Intent viewer = shadowOf(f.getActivity()).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
    }
}
