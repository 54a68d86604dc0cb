package com.google.android.material.navigation;

import android.animation.ValueAnimator;

import com.jaltetec.didgah.common.ui.ExpandableTextView;

import app.cardview.CardViewHelper;
import treeview.ParentViewHolder;

/**
 * The app's animation update listener under the shrunk name its users import; kind picks the
 * view. 6 fades a card's checked icon in or out, 7 turns a tree row's expand arrow, 8 grows or
 * shrinks an expandable text (the text gets the new height less the room below it).
 */
public final class b_2 implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 6: {
                CardViewHelper helper = (CardViewHelper) target;
                float progress = (Float) animation.getAnimatedValue();
                helper.checkedIcon.setAlpha((int) (255 * progress));
                helper.checkedProgress = progress;
                return;
            }
            case 7:
                ((ParentViewHolder) target).expandImage.setRotation((Float) animation.getAnimatedValue());
                return;
            case 8: {
                ExpandableTextView view = (ExpandableTextView) target;
                int height = (Integer) animation.getAnimatedValue();
                view.contentView.setMaxHeight(height - view.contentMargin);
                view.getLayoutParams().height = height;
                view.requestLayout();
                return;
            }
        }
    }
}
