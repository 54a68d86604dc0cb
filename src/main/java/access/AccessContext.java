package access;

/**
 * The subscription the signed-in account runs under for this app: BASE (the free, light version)
 * or STANDARD. A command whose subscription type is STANDARD is refused under BASE (see
 * Configuration.checkSubscriptionType). The server sends it as its number (value).
 */
public enum AccessContext {
    BASE(0, "Base"),
    STANDARD(1, "Standard");

    public final int value;
    private final String title;

    AccessContext(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * The constant the server's number stands for, or fallback for an unknown number.
     */
    public static AccessContext get(int value, AccessContext fallback) {
        for (AccessContext context : values())
            if (context.value == value)
                return context;
        return fallback;
    }

    public String getTitle() {
        return title;
    }
}
