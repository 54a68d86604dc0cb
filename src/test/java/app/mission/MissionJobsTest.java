package app.mission;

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

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** One test per mission job, through the screens the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest extends MissionTestSupport
{
    /** Picks a receiver from the add-receiver dialog as the main (to) receiver and confirms it. */
    private static void addMainReceiver(MissionReplyActivity r, String staffId) throws InterruptedException
    {
        shadowOf(r).clickMenuItem(R.id.menu_fragment_mission_reply__item_add_receiver);
        settle();
        AddMissionReceiverDialog d = (AddMissionReceiverDialog) r.getSupportFragmentManager().findFragmentByTag("fragment_add_mission_receiver");
        for (Object chip : d.allowedToReceivers)
            if (((MissionReceiverChip) chip).encStaffId.equals(staffId))
                d.toChips.addToken((MissionReceiverChip) chip);
        settle();
        d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void cartableListsTheMissionsWaitingInAFolder() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.showContentFor(CartableType.MISSION_INCOMING);
        settle();

        CartableFragment cartable = (CartableFragment) main.currentFragment;
        BaseMissionItem row = null;
        for (Object o : cartable.itemsRecyclerView.getItems())
            if (o instanceof BaseMissionItem)
                row = (BaseMissionItem) o;
        assertEquals(item.nodeGuid, row.nodeGuid);
        assertEquals("Sara Karimi", row.requesterTitle);
        assertEquals("Accountant", ((MissionSummaryItem) row).title);
    }

    @Test
    public void createMissionWithVehicleAndSendItToTheManager() throws Exception
    {
        signIn("sara");
        MissionCreateActivity a = launch(MissionCreateActivity.class, new Intent());
        MissionCreateFragment f = a.missionCreateFragment;
        assertTrue(f.initialized);
        choose(f.placeSourceView, 0);
        choose(f.placeDestinationView, 1);
        f.subjectEdit.setText("Plant inspection");
        f.endDateView.performClick();
        settle();
        FragmentManager fm = a.getSupportFragmentManager();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("end_date_picker_dialog_tag"), end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));

        f.addVehicleView.performClick();
        settle();
        AddVehicleDialogFragment v = (AddVehicleDialogFragment) fm.findFragmentByTag("add_vehicle_dialog_tag");
        Spinner types = v.getDialog().findViewById(R.id.dialog_fragment_add_vehicle__spinner_vehicle_type);
        types.getOnItemSelectedListener().onItemSelected(types, null, 1, 1);
        v.distanceEdit.setText("420");
        v.hasCostSwitch.setChecked(true);
        ((androidx.appcompat.app.AlertDialog) v.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Car", ((MissionVehicle) f.vehicleAdapter.items.get(0)).title);

        shadowOf(a).clickMenuItem(R.id.menu_fragment_mission_create__item_send_mission_request);
        settle();
        Intent replyIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(10, replyIntent.getIntExtra("key_state", 0));
        MissionReplyActivity r = launch(MissionReplyActivity.class, replyIntent);
        addMainReceiver(r, "st3");
        shadowOf(r).clickMenuItem(R.id.menu_fragment_mission_reply__item_final_decide);
        settle();

        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        Store.Item sent = server.store.cartable("Mission", List.of("st3"), Store.Folder.INCOMING).get(0);
        assertEquals("Plant inspection", Store.str(sent.data, "MissionSubject"));
        assertEquals("mp2", Store.str(sent.data, "encMissionPlaceDestinationGuid"));
        assertEquals(420, sent.data.getAsJsonArray("MissionVehicleList").get(0).getAsJsonObject().get("Distance").getAsInt());
        f.onActivityResult(21, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void missionDetailShowsTheRequestAndItsHistory() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        MissionDetailFragment f = openDetail(item);

        assertEquals("Plant inspection", f.subjectText.getText().toString());
        assertEquals("From Tehran office to Isfahan plant", f.placeText.getText().toString());
        assertEquals("Daily mission - with accommodation", f.missionTypeText.getText().toString());
        assertEquals("Sent for approval", f.statusText.getText().toString());
        assertEquals("Car", ((MissionVehicle) f.mission.missionVehicles.get(0)).title);
        assertEquals(420 * 25000, ((MissionVehicle) f.mission.missionVehicles.get(0)).totalDrivingPrice);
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
        choose(f.decideText, 1);
        choose(f.signatureNameText, 1);
        f.approveButton.performClick();
        settle();

        assertEquals(f.getString(R.string.fragment_mission_detail__successful_final_decide), ShadowToast.getTextOfLatestToast());
        assertEquals(Store.State.APPROVED, item.state);
        assertTrue(item.data.has("printableFile"));
    }

    @Test
    public void replyScreenSendsTheMissionOnToTheChosenReceiver() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        signIn("reza");
        MissionDetailFragment f = openDetail(item);
        choose(f.decideText, 0);
        f.approveButton.performClick();
        settle();
        answerYes(f.getActivity());

        Intent replyIntent = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(11, replyIntent.getIntExtra("key_state", 0));
        MissionReplyActivity r = launch(MissionReplyActivity.class, replyIntent);
        addMainReceiver(r, "st4");
        shadowOf(r).clickMenuItem(R.id.menu_fragment_mission_reply__item_final_decide);
        settle();

        assertTrue(r.isFinishing());
        assertEquals(Store.State.PENDING, item.state);
        assertTrue(item.receivers.contains("st4"));
        assertTrue(item.handledBy.contains("st3"));
    }

    @Test
    public void printableFileOfAnApprovedMissionOpensInThePdfViewer() throws Exception
    {
        Store.Item item = sentMission(LocalDate.now().plusDays(3), 2);
        server.store.decide(item, "st3", Store.State.APPROVED, null, "Approved");
        item.data.addProperty("printableFile", server.store.keep("mission.pdf", "application/pdf", "Mission order".getBytes(StandardCharsets.UTF_8)).id);
        signIn("sara");
        MissionDetailFragment f = openDetail(item);

        assertEquals(View.VISIBLE, f.printableRecycler.getVisibility());
        assertEquals("mission.pdf", f.mission.printableFile.fileName);
        f.printableRecycler.measure(1080, 400);
        f.printableRecycler.layout(0, 0, 1080, 400);
        f.printableRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        Intent viewer = shadowOf(f.getActivity()).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
    }
}
