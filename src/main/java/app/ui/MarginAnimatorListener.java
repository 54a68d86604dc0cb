/*
 * Animates a view's right margin from startValue down to zero as a ValueAnimator runs, asking for
 * a new layout on each update.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import com.google.android.material.animation.AnimationUtils;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	public final SideSheetBehavior behavior;

	public final int startValue;

	public final ViewGroup.MarginLayoutParams params;
    public final View view;

    public MarginAnimatorListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int startValue, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startValue = startValue;
        this.view = view;
    }

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float animatedFraction = valueAnimator.getAnimatedFraction();
		int start = startValue;
		// lerp gives start + fraction × (0 − start), so with startValue 200 and fraction 0.25 the
		// margin is 150, and it reaches 0 at fraction 1. Editing params alone does not relayout,
		// hence the requestLayout call.
		params.rightMargin = AnimationUtils.lerp(start, 0, animatedFraction);
		view.requestLayout();
	}

}
