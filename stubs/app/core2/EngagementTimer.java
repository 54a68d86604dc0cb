package app.core2;

/** Stand-in: the measurement SDK's engagement timer (see Logger): start and last update times and its timeout. */
public class EngagementTimer {
    public final SessionTracker tracker;
    public final DelayedTask timeoutTask;
    public long startTime;
    public long lastUpdateTime;

    public EngagementTimer(SessionTracker tracker, DelayedTask timeoutTask) {
        this.tracker = tracker;
        this.timeoutTask = timeoutTask;
    }
}
