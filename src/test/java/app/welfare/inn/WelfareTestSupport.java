package app.welfare.inn;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.welfare.inn.InnRequestCreateActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Screens;
import server.Store;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs sara in through the companion stand-in under the standard
 * subscription (the welfare commands need it), and starts the welfare screens as the app does.
 */
public abstract class WelfareTestSupport
{
    protected HrServer server;
    protected Application app;

    @Before
    public void signIn() throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
        System.setProperty("didgah.update.origin", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
        Account account = CompanionSignIn.signIn(app, server.hostAndPort(), "sara", "sara-pass");
        FirstStart.after(app);
        AccountManager.get(app).setUserData(account, "availableModules", "{\"subscriptionTypes\":{\"ESS\":\"STANDARD\"}}");
        // What each activity's start reads from the account past the signature check, which
        // fails under Robolectric.
        ((BaseApplication) app).initAnalytics(false);
        // The app's start after that restart: the main screen begins the session (server URLs,
        // cookies) that the welfare screens, opened from it, run in.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class)).setup();
        settle();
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

    /** Runs the main looper, delayed posts included, until the server's replies have come in and nothing is left. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ofMillis(600));
    }

    /** Taps the row at index of the single-choice dialog just opened, once the dialog has drawn its list. */
    protected static void choose(int index) throws InterruptedException
    {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        Screens.tapDrawnRow(list, index);
        settle();
    }

    /** Picks tokens as the select-token screen returns them to the create form. */
    protected static void pick(InnRequestCreateFragment f, int viewId, Object token) throws InterruptedException
    {
        ArrayList<Object> tokens = new ArrayList<>();
        tokens.add(token);
        f.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("selected_tokens", tokens).putExtra("view_id", viewId));
        settle();
    }

    /** Opens a date picker of the form by its label and sets the date in it. */
    protected static void pickDate(InnRequestCreateFragment f, boolean entry, int dayOfMonth) throws InterruptedException
    {
        (entry ? f.entryDateText : f.exitDateText).performClick();
        settle();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        f.onDateSet(entry ? f.entryDatePicker : f.exitDatePicker, c.get(Calendar.YEAR), c.get(Calendar.MONTH), dayOfMonth);
        settle();
    }

    /** A create form with the first inn (it has images, places and special days) and three nights chosen. */
    protected InnRequestCreateFragment filledForm() throws InterruptedException
    {
        InnRequestCreateActivity a = launch(InnRequestCreateActivity.class, new Intent());
        InnRequestCreateFragment f = a.createFragment;
        org.junit.Assert.assertTrue(f.dataLoaded);
        pick(f, f.innChips.getId(), f.innOptions.get(0));
        pickDate(f, true, 10);
        pickDate(f, false, 13);
        return f;
    }

    /** The inn requests of the server, in the given state. */
    protected List<Store.Item> requests(Store.State state)
    {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item i : server.store.items.values())
            if (i.area.equals("InnRequest") && i.state == state)
                list.add(i);
        return list;
    }

    /** The guid of sara's approved inn request (the seed's first one). */
    protected String approvedRequest()
    {
        return requests(Store.State.APPROVED).get(0).guid;
    }

    protected static JsonObject receipt(Store.Item request, int index)
    {
        return request.data.getAsJsonArray("BankReceipts").get(index).getAsJsonObject();
    }
}
