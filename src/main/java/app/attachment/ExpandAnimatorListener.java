/*
 * Animator listener for ExpandableTextView that acts only when an animation ends. It clears the
 * view's animation and sets interceptTouchEvents to false. Start, repeat and cancel do nothing,
 * though an Animator cancel is followed by an end call.
 */
package app.attachment;

import android.animation.Animator;

import com.jaltetec.didgah.common.ui.ExpandableTextView;

public final class ExpandAnimatorListener implements Animator.AnimatorListener {
	public final ExpandableTextView textView;

	public ExpandAnimatorListener(ExpandableTextView textView) {
		this.textView = textView;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		ExpandableTextView expandableTextView = textView;
		expandableTextView.clearAnimation();
		expandableTextView.interceptTouchEvents = false;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}
