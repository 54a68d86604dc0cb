package payroll;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ess.MainActivity;

import java.time.Duration;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import app.report.ReportFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import payroll.calculation.PayrollCalculationDetailFragment;
import payroll.calculation.SimpleCalculation;
import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import server.Screens;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs a user in through the companion stand-in (standard
 * subscription when asked: loans, others' slips and reports need it) and opens the payroll, loan
 * and report screens as the app does.
 */
public abstract class PayrollTestSupport
{
    protected HrServer server;
    protected Application app;

    protected void signIn(String user, boolean standard) throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
        System.setProperty("didgah.update.origin", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
        Account account = CompanionSignIn.signIn(app, server.hostAndPort(), user, user + "-pass");
        FirstStart.after(app);
        if (standard)
            AccountManager.get(app).setUserData(account, "availableModules", "{\"subscriptionTypes\":{\"ESS\":\"STANDARD\"}}");
        // What each activity's start reads from the account past the signature check, which
        // fails under Robolectric.
        ((BaseApplication) app).initAnalytics(false);
    }

    @After
    public void stopServer()
    {
        if (server != null)
            server.stop();
    }

    protected MainActivity main() throws InterruptedException
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class)).setup().get();
        settle();
        return main;
    }

    /** MainActivity with a detail fragment of the app, its arguments set, under the detail tag. */
    protected MainActivity mainWith(Fragment detail, Bundle args) throws InterruptedException
    {
        MainActivity main = main();
        detail.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail, "fragment_detail_tag").commitNow();
        settle();
        return main;
    }

    /** A calculation's detail as the archive opens it. */
    protected PayrollCalculationDetailFragment detail(String id, String title) throws InterruptedException
    {
        SimpleCalculation calculation = new SimpleCalculation();
        calculation.calculationId = id;
        calculation.personnelCode = title;
        Bundle args = new Bundle();
        args.putSerializable("key_simple_calculation", calculation);
        PayrollCalculationDetailFragment f = new PayrollCalculationDetailFragment();
        mainWith(f, args);
        return f;
    }

    protected static void touch(View v)
    {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Picks an entry of the single-choice dialog a picker view opens, by its row as the dialog draws it. */
    protected static void pick(View picker, int index) throws InterruptedException
    {
        picker.performClick();
        settle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // scrolled to the entry as a user does, where the dialog can't show every row
        list.setSelection(index);
        settle();
        Screens.tapDrawnRow(list, index);
        settle();
    }

    /** Selects a spinner entry; the screen's listener hears it as from the widget. */
    protected static void select(Spinner spinner, int position)
    {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** The rows of a cartable the drawer opens, of the given class. */
    protected static <T> List<T> rows(MainActivity main, CartableType type, Class<T> rowType) throws InterruptedException
    {
        main.openCartable(type);
        settle();
        return rows((CartableFragment) main.currentFragment, rowType);
    }

    protected static <T> List<T> rows(CartableFragment cartable, Class<T> rowType)
    {
        List<T> list = new ArrayList<>();
        // The list holds no items (null) until a page comes in, and again after an empty search.
        List<?> items = cartable.itemsRecyclerView.getItems();
        if (items != null)
            for (Object row : items)
                if (rowType.isInstance(row))
                    list.add(rowType.cast(row));
        return list;
    }

    /** The report screen, as the drawer's report entry shows it. */
    protected static ReportFragment report(MainActivity main) throws InterruptedException
    {
        main.showContentFor(null);
        settle();
        return (ReportFragment) main.currentFragment;
    }

    /** Runs the main looper, delayed posts included, until the server's replies are in. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ofMillis(600));
    }

    /** The last download the app handed to the download manager. */
    protected DownloadManager.Request lastDownload()
    {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        return downloads.getRequestCount() == 0 ? null : downloads.getRequest(downloads.getRequestCount() - 1);
    }

    /** What the server sends for a download, fetched with the headers the app gave it. */
    protected static String fetch(DownloadManager.Request request) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
        for (Pair<String, String> h : shadowOf(request).getRequestHeaders())
            c.setRequestProperty(h.first, h.second);
        try (InputStream in = c.getInputStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
