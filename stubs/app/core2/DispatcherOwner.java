package app.core2;

import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Stand-in: the measurement SDK's event recorder (see Logger): user properties and events go to
 * the debug log; trigger URIs wait in a queue with a retry delay in seconds.
 */
public class DispatcherOwner {
    public final DispatcherFactory factory;
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    public boolean registering;
    public boolean triggerRegistrationPending;
    public boolean backgroundRestricted;
    public int retryDelay = 1;
    public DelayedTask retryTask;

    public DispatcherOwner(DispatcherFactory factory) {
        this.factory = factory;
    }

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Called on the main thread");
        }
    }

    public ArrayDeque<Object> pendingTriggers() {
        return pending;
    }

    public void registerTriggerUris() {
        triggerRegistrationPending = false;
        processNext();
    }

    /** Takes the next waiting trigger; registering stays true while one is taken. */
    public void processNext() {
        registering = pending.poll() != null;
    }

    public void setProperty(long timestamp, Object value, String origin, String name) {
        factory.logger.debugLog.logWithFlags("Setting user property", name, value, origin);
    }

    public void logEvent(long timestamp, Bundle params, String origin, String name) {
        factory.logger.debugLog.logWithFlags("Logging event", name, params, origin);
    }
}
