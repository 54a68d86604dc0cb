package k2;

import android.view.Choreographer;

/** Stand-in: dynamicanimation's frame callback provider (package-private there): each frame runs the handler's frame step. Posted only by UiTaskRunnable kind 1. */
public final class g_2 implements Choreographer.FrameCallback {
    public final Runnable frameStep;

    public g_2(Runnable frameStep) {
        this.frameStep = frameStep;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frameStep.run();
    }
}
