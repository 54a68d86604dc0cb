package q1;

import android.animation.ValueAnimator;

/** Stand-in: dynamicanimation's duration-scale listener (package-private there), unregistered by UiTaskRunnable kind 1. */
public interface a_2 extends ValueAnimator.DurationScaleChangeListener {
}
