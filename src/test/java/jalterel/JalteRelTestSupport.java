package jalterel;

import static server.Delivered.delivered;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.jalterel.JalteRelReceiverChip;
import app.jalterel.JalteRelReplyFragment;
import app.jalterel.ReceiverGroup;
import detail.JalteRelDetailFragment;
import timerecord.TimeRecordCreateFragment;

import com.jaltetec.didgah.ess.timerecord.create.TimeRecordCreateActivity;

import java.time.Duration;
import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.jaltetec.didgah.ess.MainActivity;

import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Store;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs a user in through the companion stand-in and starts the
 * forgotten-log and time-record screens as the app does; requests between staffs go in the store.
 */
public abstract class JalteRelTestSupport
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

    /** MainActivity with a detail fragment of the app added under the detail tag. */
    protected MainActivity mainWith(Fragment detail) throws InterruptedException
    {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail, "fragment_detail_tag").commitNow();
        settle();
        return main;
    }

    /** Runs the main looper, delayed posts included, until the server's replies have come in and nothing is left. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ofMillis(600));
    }

    /** A receiver group of the reply screen: the staff as the one who decides. */
    static ReceiverGroup group(JalteRelReplyFragment f, String staff, String comment)
    {
        ReceiverGroup g = new ReceiverGroup();
        g.groupName = comment;
        for (Object o : f.allReceivers)
            if (((JalteRelReceiverChip) o).encStaffId.equals(staff))
            {
                JalteRelReceiverChip chip = new JalteRelReceiverChip((JalteRelReceiverChip) o);
                chip.receiverStaffType = 1;
                g.receivers = new ArrayList<>(List.of(chip));
            }
        return g;
    }

    protected JalteRelDetailFragment detail(MainActivity[] main, Store.Item item) throws InterruptedException
    {
        JalteRelDetailFragment f = JalteRelDetailFragment.newInstance(item.nodeGuid, null, null, false);
        main[0] = mainWith(f);
        return f;
    }

    /** Picks the decision at index in the detail's chooser and confirms it with a comment. */
    static void decide(JalteRelDetailFragment f, int index, String comment) throws InterruptedException
    {
        f.decideTextView.performClick();
        ListView states = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        states.performItemClick(null, index, index);
        f.commentEditText.setText(comment);
        f.approveButton.performClick();
        settle();
    }

    /** A fix at the head office, as fresh as the clock and accurate to the given metres. */
    static Location fix(float accuracy, long ageMillis)
    {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(35.7220);
        l.setLongitude(51.3348);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis() - ageMillis);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - ageMillis * 1000000L);
        return l;
    }

    /** The time record screen with location allowed and on; fixes come from the platform's GPS. */
    protected TimeRecordCreateActivity timeRecordScreen(boolean locationOn) throws InterruptedException
    {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(locationOn);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        return launch(TimeRecordCreateActivity.class, new Intent());
    }

    static TimeRecordCreateFragment fragment(TimeRecordCreateActivity a)
    {
        return (TimeRecordCreateFragment) a.getSupportFragmentManager().findFragmentByTag("tag_fragment_time_record");
    }

    /** A forgotten log for the given commute times (server form), sent from one staff to another. */
    protected Store.Item sent(String from, String to, String comment, String... times)
    {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (String t : times)
            list.add(t);
        data.add("JalteRelTimes", list);
        data.addProperty("Comments", comment);
        data.addProperty("encStateGuid", "jr-send");
        Store.Item item = server.store.create("JalteRel", from, data);
        server.store.send(item, from, List.of(to), comment, "Sent for approval");
        return item;
    }
}
