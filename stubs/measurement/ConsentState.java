package measurement;

/** Stand-in: the measurement SDK's consent states (internal, not served), each read from one code character; reached only from ModeDispatcher.fromValue. */
public enum ConsentState {
    UNINITIALIZED('-'), POLICY('0'), DENIED('1'), GRANTED('2');

    public final char code;

    ConsentState(char code) {
        this.code = code;
    }
}
