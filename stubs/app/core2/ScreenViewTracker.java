package app.core2;

import android.os.Bundle;

/** Stand-in: the measurement SDK's screen view tracker (see Logger): a screen change becomes a screen_view event. */
public class ScreenViewTracker {
    public final DispatcherFactory host;

    public ScreenViewTracker(DispatcherFactory host) {
        this.host = host;
    }

    public void recordScreenView(ScreenInfo previous, ScreenInfo current, long timestamp, boolean send, Bundle params) {
        if (send && current != null) {
            host.eventRecorder.logEvent(timestamp, params, "auto", "screen_view");
        }
    }
}
