package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaltetec.didgah.ess.MainActivity;

import org.robolectric.Robolectric;

/**
 * The first start after a sign-in: the app stores the sign-in time and restarts itself, as it does
 * on a device. Tests of the screens begin after it.
 */
public final class FirstStart
{
    private FirstStart()
    {
    }

    public static void after(Application app)
    {
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, launch).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }
}
