/*
 * Forwards each ValueAnimator frame to one target object, with the integer mode fixed at
 * construction choosing what happens. Modes 0, 1 and any unlisted mode (such as 2, 3, 6 or 7) only
 * invalidate the target so it redraws. Modes 4, 5 and 8 read the animated value and apply it as
 * scrim visibility, uniform scale or horizontal scroll. The target must be the type its mode casts
 * to, or the cast throws ClassCastException.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.jaltetec.datetimepicker.time.RadialSelectorView;
import com.jaltetec.datetimepicker.time.RadialTextsView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimatorUpdateDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                ((RadialSelectorView) target).invalidate();
                return;
            case 1:
                ((RadialTextsView) target).invalidate();
                return;
            case 4:
                ((CollapsingToolbarLayout) target).setScrimsShown(((Integer) valueAnimator.getAnimatedValue()).intValue() > 0, false);
                return;
            case 5: {
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = (TextView) target;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            }
            case 8:
                ((TabLayout) target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            default:
                ((View) target).invalidate();
                return;
        }
    }
}
