/*
 * Builds every component eagerly at construction, with settings being the same object as config;
 * the check methods throw IllegalStateException only on null.
 */
package app.core2;

import com.google.android.gms.common.util.DefaultClock;

/**
 * Stand-in: the measurement SDK's component holder (see Logger): its preferences, clock, logger,
 * event recorder, config and store, each checked before use.
 */
public class DispatcherFactory {
    public final PersistedPreferences preferences = new PersistedPreferences();
    public final DefaultClock clock = (DefaultClock) DefaultClock.getInstance();
    public final MissionReplyRequest logger = new MissionReplyRequest();
    public final DispatcherOwner eventRecorder = new DispatcherOwner(this);
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementConfig settings = config;
    public final EventUtils eventUtils = new EventUtils();
    public final PersistentStore store = new PersistentStore();
    public final Identity identity = new Identity();
    public boolean enabled;

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkLogger(Object logger) {
        checkComponent(logger);
    }

    public static void checkRecorder(Object recorder) {
        checkComponent(recorder);
    }

    public static void checkStore(Object store) {
        checkComponent(store);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PersistedPreferences getStateManager() {
        return preferences;
    }

    public Identity identity() {
        return identity;
    }

    /** The measured app's id. */
    public static final class Identity {
        public String appId;

        public String getAppId() {
            return appId;
        }
    }
}
