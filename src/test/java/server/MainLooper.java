package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' wait for the app: runs the main looper until the server's replies have come in and nothing is left. */
public final class MainLooper
{
    private MainLooper()
    {
    }

    /**
     * Runs the main looper until it has stayed idle for a second (at most 15 s). clockStep moves
     * Robolectric's clock on at each turn, for replies the app hands on with a delay; zero only runs
     * what is due.
     */
    public static void settle(Duration clockStep) throws InterruptedException
    {
        settle(clockStep, () -> true);
    }

    /** The same, going on (within the 15 s) until done holds too: for what comes in over more than a quiet second. */
    public static void settle(Duration clockStep, BooleanSupplier done) throws InterruptedException
    {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && (System.currentTimeMillis() - quietSince < 1000 || !done.getAsBoolean()))
        {
            if (!shadowOf(Looper.getMainLooper()).isIdle())
                quietSince = System.currentTimeMillis();
            if (clockStep.isZero())
                shadowOf(Looper.getMainLooper()).idle();
            else
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            Thread.sleep(30);
        }
    }
}
