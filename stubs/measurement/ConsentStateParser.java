package measurement;

/** Stand-in: the measurement SDK's consent-state reader (internal, not served); reached only from ModeDispatcher.fromValue. */
public final class ConsentStateParser {

    /** The state whose code is c; an unknown character gives UNINITIALIZED. */
    public static ConsentState parse(char c) {
        for (ConsentState state : ConsentState.values()) {
            if (state.code == c) {
                return state;
            }
        }
        return ConsentState.UNINITIALIZED;
    }
}
