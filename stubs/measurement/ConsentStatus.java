package measurement;

/** Stand-in: the measurement SDK's consent sources (internal, not served), each written as one code character; reached only from ModeDispatcher mode 25. */
public enum ConsentStatus {
    UNSET('-'), API('0'), MANIFEST('1'), INITIALIZATION('2'), TCF('3');

    private final char code;

    ConsentStatus(char code) {
        this.code = code;
    }

    public char getCode() {
        return code;
    }
}
