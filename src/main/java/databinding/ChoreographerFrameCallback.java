/*
 * Frame callback that runs the held binding's frameRunnable whenever the Choreographer delivers a
 * frame, ignoring the frame time.
 */
package databinding;

import android.view.Choreographer;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback {
    public final ViewDataBinding binding;

    public ChoreographerFrameCallback(ViewDataBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        binding.frameRunnable.run();
    }
}
