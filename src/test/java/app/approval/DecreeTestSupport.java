package app.approval;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cartable.CartableFragment;
import cartable.CartableType;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ess.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Store;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs a user in under the standard subscription (the decree
 * commands need it) and opens the decree screens from the main screen as the app does.
 */
public abstract class DecreeTestSupport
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
        Account account = CompanionSignIn.signIn(app, server.hostAndPort(), user, user + "-pass");
        FirstStart.after(app);
        AccountManager.get(app).setUserData(account, "availableModules", "{\"subscriptionTypes\":{\"ESS\":\"STANDARD\"}}");
        // What each activity's start reads from the account past the signature check, which
        // fails under Robolectric.
        ((BaseApplication) app).initAnalytics(false);
    }

    /** Runs the main looper, delayed posts included, until the server's replies are in. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ofMillis(600));
    }

    /** The main screen showing a decree cartable, as the drawer opens it. */
    protected MainActivity open(CartableType type) throws InterruptedException
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        settle();
        main.showContentFor(type);
        settle();
        return main;
    }

    protected static CartableFragment cartable(MainActivity main)
    {
        return (CartableFragment) main.currentFragment;
    }

    /** The decrees the cartable lists, in order. */
    protected static List<Decree> rows(MainActivity main)
    {
        List<Decree> list = new ArrayList<>();
        for (Object o : cartable(main).itemsRecyclerView.getItems())
            if (o instanceof Decree)
                list.add((Decree) o);
        return list;
    }

    protected static int position(MainActivity main, Decree decree)
    {
        return cartable(main).itemsRecyclerView.getItems().indexOf(decree);
    }

    /** The seed decree of a personnel with that title. */
    protected Store.Item decree(String personnelId, String title)
    {
        for (Store.Item i : server.store.items.values())
            if (i.area.equals("Decree") && personnelId.equals(Store.str(i.data, "personnelId")) && title.equals(Store.str(i.data, "title")))
                return i;
        throw new AssertionError("no decree " + title);
    }

    protected static DecreeItem row(MainActivity main, String guid)
    {
        for (Decree d : rows(main))
            if (guid.equals(d.guid))
                return (DecreeItem) d;
        return null;
    }

    /** Taps a row's action button, which opens the action dialog after the access check. */
    protected static DecreeActionDialog tapAction(MainActivity main, Decree decree) throws InterruptedException
    {
        RecyclerView list = cartable(main).itemsRecyclerView.getRecyclerView();
        DecreeListViewHolder holder = (DecreeListViewHolder) list.findViewHolderForAdapterPosition(position(main, decree));
        holder.actionButton.performClick();
        settle();
        return (DecreeActionDialog) main.getSupportFragmentManager().findFragmentByTag("decree_action_dialog_tag");
    }

    /** Opens a row's detail as tapping it does. */
    protected static DecreeDetailFragment openDetail(MainActivity main, Decree decree) throws InterruptedException
    {
        ((DecreeListController) cartable(main).presenter).openDecreeDetail(position(main, decree));
        settle();
        return (DecreeDetailFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag");
    }

    protected static void confirm(DecreeActionDialog dialog) throws InterruptedException
    {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
