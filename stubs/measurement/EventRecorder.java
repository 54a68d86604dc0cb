package measurement;

import android.os.Bundle;

/** Stand-in: the measurement SDK's event recorder (internal, not served); reached only from ModeDispatcher.logEvent. */
public interface EventRecorder {
    void recordEvent(String origin, String name, Bundle bundle, boolean checkRules, boolean fromApp, long timestamp);
}
