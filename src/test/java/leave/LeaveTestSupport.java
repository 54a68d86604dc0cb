package leave;

import static server.Delivered.delivered;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.jaltetec.didgah.ess.MainActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Store;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs a user in through the companion stand-in and starts the
 * leave screens as the app does; leaves between staffs are put in the server's store.
 */
public abstract class LeaveTestSupport
{
    protected HrServer server;
    protected Application app;

    protected void signIn(String user) throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
        System.setProperty("didgah.update.origin", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
        CompanionSignIn.signIn(app, server.hostAndPort(), user, user + "-pass");
        FirstStart.after(app);
    }

    @After
    public void stopServer()
    {
        if (server != null)
            server.stop();
    }

    /** Starts the activity with the intent as the system hands it over: written to a parcel and read back. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException
    {
        T activity = Robolectric.buildActivity(type, delivered(intent.setClass(app, type))).setup().get();
        settle();
        return activity;
    }

    /** MainActivity with a leave detail fragment of the app added under the detail tag. */
    protected MainActivity mainWith(Fragment detail) throws InterruptedException
    {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail, "fragment_detail_tag").commitNow();
        settle();
        return main;
    }

    /** Runs the main looper until the server's replies have come in and nothing is left. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ZERO);
    }

    /** A daily annual leave of the given days from today, sent from one staff to another. */
    protected Store.Item sentLeave(String from, String to, int days, String comment)
    {
        JsonObject type = new JsonObject();
        type.addProperty("LeaveTypeID", "10");
        type.addProperty("encLeaveTypeID", "lt10");
        JsonObject data = new JsonObject();
        data.add("LeaveType", type);
        data.addProperty("DurationType", 1);
        data.addProperty("StartDate", LocalDate.now().toString());
        data.addProperty("EndDate", LocalDate.now().plusDays(days - 1).toString());
        data.addProperty("Comments", comment);
        JsonArray files = new JsonArray();
        files.add(server.store.keep("ticket.pdf", "application/pdf", new byte[] { 1, 2, 3 }).id);
        data.add("Attachments", files);
        Store.Item item = server.store.create("Leave", from, data);
        server.store.send(item, from, List.of(to), comment, "Send for approval");
        return item;
    }

    /** The leaves of the server in the given state. */
    protected List<Store.Item> leaves(Store.State state)
    {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item i : server.store.items.values())
            if (i.area.equals("Leave") && i.state == state)
                list.add(i);
        return list;
    }
}
