package remotework;

import static server.Delivered.delivered;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.attachment.ListDialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltetec.didgah.ess.MainActivity;

import java.time.Duration;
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
 * remote-work and extra-work screens as the app does. sara (st1) sends, her manager reza (st3)
 * decides.
 */
public abstract class WorkRequestTestSupport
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

    /** The server's yes/no question shown by the error handler, or null. */
    protected static ListDialogFragment question(FragmentActivity activity)
    {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (ListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
    }

    protected static void answer(FragmentActivity activity, int button) throws InterruptedException
    {
        question(activity).dialog.getButton(button).performClick();
        settle();
    }

    /** The message of the list dialog the fragment's screen shows, or null. */
    protected static String shownMessage(Fragment f)
    {
        for (Fragment shown : f.getParentFragmentManager().getFragments())
            if (shown instanceof ListDialogFragment)
                return ((ListDialogFragment) shown).message;
        return null;
    }

    /** Starts the activity the screen started for a result, as Android would. */
    protected <T extends Activity> T startedForResult(Activity from, Class<T> type) throws InterruptedException
    {
        return launch(type, shadowOf(from).getNextStartedActivityForResult().intent);
    }

    private Store.Item send(String area, JsonObject m)
    {
        Store.Item item = server.store.create(area, "st1", m);
        server.store.send(item, "st1", List.of("st3"), m.get("Comments").getAsString(), "Sent");
        return item;
    }

    /** A remote-work request for the given days (yyyy-MM-ddTHH:mm:ss) that sara sent to reza. */
    protected Store.Item sentRemoteWork(String... times)
    {
        JsonArray list = new JsonArray();
        for (String t : times)
            list.add(t);
        JsonObject m = new JsonObject();
        m.add("RemoteWorkTimes", list);
        m.addProperty("StartDate", times[0]);
        m.addProperty("encStateGuid", "rs1");
        m.addProperty("Comments", "Working from home");
        return send("RemoteWork", m);
    }

    /** An hourly extra-work request from start to end that sara sent to reza. */
    protected Store.Item sentExtraWork(String start, String end)
    {
        JsonObject m = new JsonObject();
        m.addProperty("StartDate", start);
        m.addProperty("EndDate", end);
        m.addProperty("DurationType", 2);
        m.addProperty("StateGuid", "es1");
        m.addProperty("Comments", "Month-end closing");
        return send("ExtraWork", m);
    }

    /** Opens a request's detail on the main screen, as a cartable row does. */
    protected <T extends Fragment> T openDetail(T detail) throws InterruptedException
    {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail, "fragment_detail_tag").commitNow();
        settle();
        return detail;
    }

    protected static void confirm(androidx.appcompat.app.AlertDialog dialog) throws InterruptedException
    {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
