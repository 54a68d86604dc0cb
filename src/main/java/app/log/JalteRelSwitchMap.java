/*
 * Fills a lookup table once, when the class is initialized, that turns the forgotten-log event
 * constants into case numbers 1 to 5, so code can switch on the table's entry instead of on the
 * enum itself.
 */
package app.log;

import app.events.LogEventType;

/**
 * Maps {@link LogEventType} ordinals to the case indices used by a switch on that type.
 */
public abstract class JalteRelSwitchMap {
    public static final int[] $SwitchMap$app$events$LogEventType = new int[LogEventType.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at runtime leaves only its own
        // slot at 0, the default case, and the other entries are still filled.
        try {
            $SwitchMap$app$events$LogEventType[LogEventType.FORGOTTEN_LOG_INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$events$LogEventType[LogEventType.FORGOTTEN_LOG_OUTGOING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$events$LogEventType[LogEventType.FORGOTTEN_LOG_FORWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$events$LogEventType[LogEventType.FORGOTTEN_LOG_ARCHIVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$events$LogEventType[LogEventType.FORGOTTEN_LOG_EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
