package app.core2;

import android.os.Handler;
import android.os.Looper;

import app.core.TaggedHolder;

/**
 * Stand-in: the measurement SDK's session tracker (see Logger); host is its DispatcherFactory.
 */
public class SessionTracker {
    public Object host;
    public boolean started;
    public boolean backgrounded;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EngagementTimer engagement;
    /** first: the pending PauseTask, second: this tracker. */
    public TaggedHolder pauseScheduler;
    public MultiTypeWrapper sessionHandler;

    public SessionTracker(DispatcherFactory host) {
        this.host = host;
    }

    public void checkOnWorker() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Called on the main thread");
        }
    }

    public void checkStarted() {
        if (!started) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
