package app.core2;

import app.core.TaggedHolder;

/** Stand-in: the measurement SDK's delayed "app went to background" task (see Logger). */
public class PauseTask implements Runnable {
    public final TaggedHolder scheduler;
    public final long wallTime;
    public final long pausedAt;

    public PauseTask(TaggedHolder scheduler, long wallTime, long pausedAt) {
        this.scheduler = scheduler;
        this.wallTime = wallTime;
        this.pausedAt = pausedAt;
    }

    @Override
    public void run() {
        SessionTracker tracker = (SessionTracker) scheduler.second;
        tracker.backgrounded = true;
        ((DispatcherFactory) tracker.host).preferences.inBackground.set(true);
    }
}
