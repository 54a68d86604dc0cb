/*
 * Runs one of three deferred jobs chosen by kind, with first, second and third holding differently
 * typed values per job. kind 0 updates a ScreenReporter's current screen, and kind 1 sets a
 * property on a DispatcherOwner. Any other kind, such as the 2 set by the bundle constructor,
 * records a screen_view event on a ScreenViewTracker. Each job uses the timestamp captured at
 * construction.
 */
package app.core2;

import android.os.Bundle;

import java.util.Objects;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long timestamp;
    public final Object owner;

    @Override
    public final void run() {
        switch (kind) {
            default: {
                ScreenViewTracker session = (ScreenViewTracker) owner;
                Bundle eventData = (Bundle) first;
                ScreenInfo previousScreen = (ScreenInfo) second;
                ScreenInfo currentScreen = (ScreenInfo) third;

                session.getClass();

                // Both screen keys are removed from the caller's own bundle before event
                // parameters are built from it.
                eventData.remove("screen_name");
                eventData.remove("screen_class");

                DispatcherFactory factory = session.host;
                EventUtils event = factory.eventUtils;
                DispatcherFactory.checkComponent(event);
                Bundle eventData2 = event.buildEventParams("screen_view", eventData, null, false);

                session.recordScreenView(previousScreen, currentScreen, timestamp, true, eventData2);
                break;
            }
            case 1: {
                DispatcherOwner owner = (DispatcherOwner) this.owner;
                // first is the origin, second the property name and third the value, matching
                // setProperty's time, value, origin, name order.
                String name = (String) this.second;
                String origin = (String) this.first;
                Object value = third;
                owner.setProperty(timestamp, value, origin, name);
                break;
            }
            case 0: {
                ScreenReporter reporter = (ScreenReporter) owner;
                String screenClass = (String) second;
                String screenName = (String) first;

                // A null screen name clears the current screen only when no key is stored or the
                // stored key equals screenClass. Any other stored key leaves both fields
                // unchanged.
                if (screenName == null) {
                    ScreenState state = reporter.screenState;
                    state.getScheduler().checkOnWorker();
                    String currentKey = state.screenKey;
                    if (currentKey == null || currentKey.equals(screenClass)) {
                        state.screenKey = screenClass;
                        state.currentScreen = null;
                    }
                } else {
                    String screenLabel = (String) third;
                    ScreenInfo screenInfo = new ScreenInfo(screenLabel, screenName, timestamp);
                    ScreenState state = reporter.screenState;
                    state.getScheduler().checkOnWorker();
                    String currentKey = state.screenKey;
                    if (currentKey != null) {
                        currentKey.equals(screenClass);
                    }

                    // A named screen always replaces the stored key and current screen, whatever
                    // key was there before.
                    state.screenKey = screenClass;
                    state.currentScreen = screenInfo;
                }
            }
        }
    }

    /**
     * first and second can only be String here, unlike the Bundle and ScreenInfo values that the
     * other constructor stores.
     */
    public TaskRunnable(Object owner, String first, String second, Object third, long timestamp, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    public TaskRunnable(ScreenViewTracker tracker, Bundle bundle, ScreenInfo previousScreen, ScreenInfo currentScreen, long timestamp) {
        kind = 2;

        this.first = bundle;
        this.second = previousScreen;
        this.third = currentScreen;
        this.timestamp = timestamp;

        // A null tracker is rejected with NullPointerException.
        Objects.requireNonNull(tracker);
        this.owner = tracker;
    }
}
