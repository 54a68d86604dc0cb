package app.mission;

import static server.Delivered.delivered;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.attachment.ListDialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltetec.didgah.ess.MainActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Store;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs a user in through the companion stand-in, and starts the
 * mission screens as the app does.
 */
public abstract class MissionTestSupport
{
    protected HrServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
        System.setProperty("didgah.update.origin", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    protected void signIn(String user) throws Exception
    {
        CompanionSignIn.signIn(app, server.hostAndPort(), user, user + "-pass");
        FirstStart.after(app);
    }

    /** Starts the activity with the intent as the system hands it over: written to a parcel and read back. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException
    {
        T activity = Robolectric.buildActivity(type, delivered(intent.setClass(app, type))).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the server's replies have come in and nothing is left. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ZERO);
    }

    /** Opens the single-choice list a label opens and picks a row. */
    protected static void choose(View label, int row) throws InterruptedException
    {
        label.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        settle();
    }

    /** Answers the server's yes/no question, shown by the error handler. */
    protected static void answerYes(FragmentActivity activity) throws InterruptedException
    {
        ListDialogFragment question = (ListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        question.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A daily mission from Tehran to Isfahan that sara (st1) sent to reza (st3), as the create screen sends it. */
    protected Store.Item sentMission(LocalDate start, int days)
    {
        JsonObject type = server.store.seed.getAsJsonObject("mission").getAsJsonArray("types").get(0).getAsJsonObject();
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("encMissionVehicleTypeGuid", "vt1");
        vehicle.addProperty("Distance", 420);
        vehicle.addProperty("IncludeDrivingPrice", true);
        JsonArray vehicles = new JsonArray();
        vehicles.add(vehicle);
        JsonObject m = new JsonObject();
        m.add("MissionType", type);
        m.addProperty("StartDate", start.toString());
        m.addProperty("EndDate", start.plusDays(days).toString());
        m.addProperty("MissionSubject", "Plant inspection");
        m.addProperty("Comments", "Yearly safety check");
        m.addProperty("encMissionPlaceSourceGuid", "mp1");
        m.addProperty("encMissionPlaceDestinationGuid", "mp2");
        m.addProperty("Accommodation", true);
        m.add("MissionVehicleList", vehicles);
        Store.Item item = server.store.create("Mission", "st1", m);
        server.store.send(item, "st1", List.of("st3"), "Please confirm", "Sent");
        return item;
    }

    /** Opens a mission's detail on the main screen, as a cartable row does. */
    protected MissionDetailFragment openDetail(Store.Item item) throws InterruptedException
    {
        MainActivity main = launch(MainActivity.class, new Intent());
        MissionDetailFragment f = MissionDetailFragment.newInstance(item.nodeGuid, null, null, false);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f, "fragment_detail_tag").commitNow();
        settle();
        return f;
    }
}
