package app.core2;

/**
 * Stand-in: the measurement SDK's logger (play-services-measurement is not served), reached only
 * from MultiTypeWrapper's session branches and TaggedHolder.onTriggerFailure, which the app never
 * runs. One emitter per level; MissionReplyRequest is the concrete logger.
 */
public abstract class Logger {
    public LogEmitter error;
    public LogEmitter warn;
    public LogEmitter debugLog;

    /** A value as it may appear in a log line. */
    public static Object safeArg(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
