package app.changeshift;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import datepicker.DatePickerDialog;
import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Store;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs sara in through the companion stand-in and starts the
 * shift screens as the app does.
 */
public abstract class ShiftTestSupport
{
    protected HrServer server;
    protected Application app;

    @Before
    public void signIn() throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
        System.setProperty("didgah.update.origin", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
        CompanionSignIn.signIn(app, server.hostAndPort(), "sara", "sara-pass");
        FirstStart.after(app);
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException
    {
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, delayed posts included, until the server's replies are in. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ofMillis(600));
    }

    /** The change-shift form on its activity, with its configuration loaded. */
    protected ChangeShiftRequestFragment form() throws InterruptedException
    {
        FragmentActivity a = launch(com.jaltetec.didgah.ess.shift.changeshift.ChangeShiftActivity.class, new Intent());
        return (ChangeShiftRequestFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_change_shift_request");
    }

    /** Picks the form's start or end day, days after today, through its date picker. */
    protected static void pickDay(ChangeShiftRequestFragment f, boolean start, int daysFromToday) throws InterruptedException
    {
        (start ? f.binding.textViewStartDate : f.binding.textViewEndDate).performClick();
        settle();
        DatePickerDialog dialog = (DatePickerDialog) f.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(start ? "start_date_picker_dialog_tag" : "end_date_picker_dialog_tag");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        f.onDateSet(dialog, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        settle();
    }

    /** The change-shift requests the server keeps. */
    protected List<Store.Item> requests()
    {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item i : server.store.items.values())
            if (i.area.equals("WorkShiftChange"))
                list.add(i);
        return list;
    }
}
