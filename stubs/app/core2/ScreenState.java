package app.core2;

/** Stand-in: the measurement SDK's screen state (see Logger): the screen class key and current screen, changed on its worker. */
public class ScreenState {
    public final SessionTracker scheduler;
    public String screenKey;
    public ScreenInfo currentScreen;

    public ScreenState(SessionTracker scheduler) {
        this.scheduler = scheduler;
    }

    public SessionTracker getScheduler() {
        return scheduler;
    }
}
