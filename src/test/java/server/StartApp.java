/*
 * The whole run happens inside one test method, and the server is stopped in a finally block even
 * when a step throws. After each activity setup, settle drains the main looper so that server
 * replies are handled before the view tree is read. printTexts, printMenu and find then walk the
 * resulting view tree and drawer menu depth first, writing to standard output.
 */
package server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import provider.ProviderContract;
import signin.CompanionProvider;
import signin.CompanionSignIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -Pstart test, see README): starts the HR server replacement, signs in
 * through the companion stand-in (with the companion's provider), launches MainActivity through the app's own Application class,
 * follows the restart that the first start after a sign-in makes, prints the screen's visible texts
 * and drawer entries and writes target/start-screen.png. Not a test of its own: the
 * default build skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        HrServer server = new HrServer(HrServer.defaultSeed()).start();
        try
        {
            // The property is set before the app starts, so any code that reads
            // didgah.update.origin sees the local server's origin.
            System.setProperty("didgah.update.origin", server.origin());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName() + ", server: " + server.origin());
            // The credentials default to sara and sara-pass, and the start.user and start.password
            // system properties override them.
            CompanionSignIn.signIn(app, server.hostAndPort(), System.getProperty("start.user", "sara"), System.getProperty("start.password", "sara-pass"));
            // This registers the companion's provider under the contract authority, so the app's
            // queries to that authority reach it inside Robolectric.
            Robolectric.setupContentProvider(CompanionProvider.class, ProviderContract.AUTHORITY);

            @SuppressWarnings("unchecked")
            Class<? extends Activity> main = (Class<? extends Activity>) Class.forName("com.jaltetec.didgah.ess.MainActivity");
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, main.getName());
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();
            settle();
            // The first start after a sign-in stores the login time and restarts the app, as on a device.
            Intent restart = shadowOf(app).getNextStartedActivity();
            // Only an intent started for the same MainActivity counts as the restart; with no next
            // activity, or a different one, the first instance is the one inspected.
            if (restart != null && main.getName().equals(restart.getComponent().getClassName()))
            {
                activity = Robolectric.buildActivity(main, restart).setup().get();
                settle();
            }

            // The decor view is the root of the whole window, so the drawer's views are walked as
            // well.
            View root = activity.getWindow().getDecorView();
            System.out.println("== Visible texts of " + main.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
            printTexts(root);
            NavigationView nav = find(root, NavigationView.class);
            if (nav != null)
            {
                System.out.println("== Drawer entries");
                printMenu(nav.getMenu(), "  ");
            }
            File png = new File(System.getProperty("start.out", "target"), "start-screen.png");
            png.getParentFile().mkdirs();
            // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
            // width or height, which a root that was never laid out would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png))
            {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
        finally
        {
            server.stop();
        }
    }

    /** Runs the main looper until the replies of the server have come in and nothing is left. */
    static void settle() throws InterruptedException
    {
        // The loop ends after 1.5 s in a row without pending work, or 15 s after it started,
        // whichever comes first. For example, if work is seen at 2 s, quietSince moves to 2 s and
        // the loop ends near 3.5 s.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500)
        {
            // The check comes before idle(), so any work found restarts the quiet window even
            // though idle() runs that work right away.
            if (!shadowOf(Looper.getMainLooper()).isIdle())
                quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            // The 50 ms sleep gives replies from other threads time to post onto the main looper
            // between passes.
            Thread.sleep(50);
        }
    }

    static void printTexts(View view)
    {
        // A view that is not VISIBLE is skipped along with its whole subtree, so texts under a
        // GONE or INVISIBLE parent are not printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // TextViews with empty text are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }

    static void printMenu(Menu menu, String indent)
    {
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            // A hidden item is skipped along with its submenu.
            if (!item.isVisible())
                continue;
            System.out.println(indent + item.getTitle());
            // Each submenu level adds two spaces to the indent.
            if (item.hasSubMenu())
                printMenu(item.getSubMenu(), indent + "  ");
        }
    }

    static <T> T find(View view, Class<T> type)
    {
        // The view itself is tested first, so the root is returned when it matches. Otherwise the
        // first match in depth-first preorder is returned, and null when there is none.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
