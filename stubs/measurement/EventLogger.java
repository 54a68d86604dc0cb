package measurement;

import android.os.Bundle;

/** Stand-in: the measurement SDK's event-logging interface (internal, not served), implemented by ModeDispatcher. */
public interface EventLogger {
    void logEvent(String origin, String name, Bundle bundle);
}
