package app.core2;

/** Stand-in: the measurement SDK's flags (see Logger) with their defaults. */
public final class Flags {
    public static final Flag CLASSIFY_TRIGGER_ERRORS = new Flag(Boolean.TRUE);
    public static final Flag ENGAGEMENT_TRACKING = new Flag(Boolean.TRUE);
    public static final Flag ENGAGEMENT_RESET_ON_RESUME = new Flag(Boolean.TRUE);
    public static final Flag RETRY_TRIGGER_ON_RESUME = new Flag(Boolean.TRUE);
    /** Seconds. */
    public static final Flag MAX_RETRY_DELAY = new Flag(64);

    public static final class Flag {
        public final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** The given value, or the default when it is null. */
        public Object get(Object value) {
            return value != null ? value : defaultValue;
        }
    }
}
