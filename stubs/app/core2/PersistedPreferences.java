package app.core2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in: the measurement SDK's persisted session state (see Logger): last activity, session
 * id, pending flag and install referrer.
 */
public class PersistedPreferences {
    /** The SDK's default session timeout, 30 minutes. */
    public long sessionTimeoutMillis = 1800000L;
    public final AtomicBoolean newSessionPending = new AtomicBoolean(true);
    public final AtomicBoolean inBackground = new AtomicBoolean(false);
    public final AtomicLong lastActivityTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> referrer = new AtomicReference<>();

    public boolean isSessionExpired(long now) {
        return now - lastActivityTime.get() > sessionTimeoutMillis;
    }

    public void resetState() {
        lastActivityTime.set(0);
        sessionId.set(0);
        referrer.set(null);
    }
}
