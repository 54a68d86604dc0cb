package com.jaltetec.didgah.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.jaltetec.didgah.common.version.ServiceUrls;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.FirstStart;
import server.HrServer;
import server.MainLooper;
import signin.CompanionSignIn;

/**
 * Starts the server replacement, signs sara in through the companion stand-in (base
 * subscription, as the stand-in gives it) and points the update check at the replacement.
 */
public abstract class SettingsTestSupport
{
    protected HrServer server;
    protected Application app;

    @Before
    public void signIn() throws Exception
    {
        // FileProvider keeps each authority's roots for the process; every test here has its own
        // data folders, so the roots found by an earlier test would not hold this test's files.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = new HrServer(HrServer.defaultSeed()).start();
        ServiceUrls.updateOrigin = server.origin();
        app = RuntimeEnvironment.getApplication();
        CompanionSignIn.signIn(app, server.hostAndPort(), "sara", "sara-pass");
        FirstStart.after(app);
        BaseApplication.initSession(app);
        ((BaseApplication) app).initAnalytics(false);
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

    /** The first activity started since the last call that matches, or null (restarts and others are skipped). */
    protected Intent started(java.util.function.Predicate<Intent> wanted)
    {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            if (wanted.test(next))
                return next;
        return null;
    }

    protected Intent started(Class<?> type)
    {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** Runs the main looper until the server's replies and the background tasks are done. */
    protected static void settle() throws InterruptedException
    {
        MainLooper.settle(Duration.ZERO);
    }
}
