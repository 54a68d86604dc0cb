/*
 * Drives the SmoothCheckBox animations: one listener class serves several ValueAnimators, and kind
 * picks which checkbox field each animation frame rewrites. Kinds 0 and 2 blend currentColor
 * through SmoothCheckBox.blendColor, while kind 1 and every other kind copy the animated float
 * into scale. Each frame then calls postInvalidate so the new value is drawn.
 */
package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;

public final class CheckBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SmoothCheckBox checkBox;

    public CheckBoxAnimatorListener(SmoothCheckBox checkBox, int i) {
        this.kind = i;
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                int i = SmoothCheckBox.ANIM_DURATION;
                // Passes 1 minus the animated value as the blend weight, so the weight runs
                // against the animator: a frame value of 0.25 becomes a weight of 0.75.
                this.checkBox.currentColor = SmoothCheckBox.blendColor(this.checkBox.checkedColor, 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue(), this.checkBox.floorColor);
                this.checkBox.postInvalidate();
                return;
            }
            case 1: {
                int i = SmoothCheckBox.ANIM_DURATION;
                float floatValue1 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.checkBox.scale = floatValue1;
                this.checkBox.postInvalidate();
                return;
            }
            case 2: {
                int i = SmoothCheckBox.ANIM_DURATION;
                // Unlike kind 0, the animated value is passed to blendColor unchanged, and the
                // blend is between floorColor and uncheckedColor.
                this.checkBox.currentColor = SmoothCheckBox.blendColor(this.checkBox.floorColor, ((Float) valueAnimator.getAnimatedValue()).floatValue(), this.checkBox.uncheckedColor);
                this.checkBox.postInvalidate();
                return;
            }
            // Any kind other than 0, 1 or 2 behaves exactly like kind 1.
            default: {
                int i = SmoothCheckBox.ANIM_DURATION;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.checkBox.scale = floatValue2;
                this.checkBox.postInvalidate();
                return;
            }
        }
    }
}
