package app.core2;

/** Stand-in: the measurement SDK's current-screen record (see Logger): label, name, time. */
public class ScreenInfo {
    public final String label;
    public final String name;
    public final long timestamp;

    public ScreenInfo(String label, String name, long timestamp) {
        this.label = label;
        this.name = name;
        this.timestamp = timestamp;
    }
}
