package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaltetec.didgah.ess.MainActivity;

import org.robolectric.Robolectric;

import provider.ProviderContract;
import signin.CompanionProvider;

/**
 * The first start after a sign-in: the app stores the sign-in time and restarts itself, as it does
 * on a device. Tests of the screens begin after it. The companion app's provider is set up first,
 * where the app keeps its configuration from one start to the next.
 */
public final class FirstStart
{
    private FirstStart()
    {
    }

    public static void after(Application app)
    {
        Robolectric.setupContentProvider(CompanionProvider.class, ProviderContract.AUTHORITY);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, launch).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }
}
