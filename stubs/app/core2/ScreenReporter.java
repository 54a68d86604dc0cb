package app.core2;

/** Stand-in: the measurement SDK's screen reporter (see Logger). */
public class ScreenReporter {
    public final ScreenState screenState;

    public ScreenReporter(ScreenState screenState) {
        this.screenState = screenState;
    }
}
