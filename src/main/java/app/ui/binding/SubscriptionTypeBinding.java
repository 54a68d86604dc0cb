/*
 * Shows one of two subscription-type drawables in an ImageView, picked by whether subscriptionType
 * is AccessContext.BASE. executeBindings takes a snapshot of dirtyFlags and clears it, resolves
 * the drawable from the image view's context only when bit 1 or 2 is set, and then assigns it.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;

import res.DrawableIds;

import access.AccessContext;

public final class SubscriptionTypeBinding extends ViewDataBinding {
    public static final int defaultFlag = 0;
    public final ImageView imageView;
    public long dirtyFlags;
    /**
     * Bound variable; a null value takes the non-BASE branch.
     */
    public AccessContext subscriptionType;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public SubscriptionTypeBinding(View view) {
        super(view);
        // Slot 0 is the root FrameLayout and slot 1 the image view.
        Object[] objects = y0(view, 2, null);
        ImageView imageView = (ImageView) objects[1];
        this.imageView = imageView;
        this.dirtyFlags = -1;
        imageView.setTag(null);
        ((FrameLayout) objects[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 2 makes the first rebind set the drawable even while subscriptionType is still
            // null.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        Drawable stateListDrawable;
        Context context;
        int i;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccessContext accessContext = this.subscriptionType;
        long j2 = j & 3;
        if (j2 != 0) {
            // An identity check on the enum constant; null and every other constant fall to the
            // else branch.
            boolean isBase = accessContext == AccessContext.BASE;
            if (j2 != 0) {
                // Bits 8 and 4 record which branch was taken; the later check uses only mask 3, so
                // they do not change its outcome.
                j |= isBase ? 8 : 4;
            }
            if (isBase) {
                context = this.imageView.getContext();
                i = DrawableIds.ic_subscription_type_standard;
            } else {
                context = this.imageView.getContext();
                i = DrawableIds.ic_subscription_type_base;
            }
            // AppCompatResources resolves the drawable against the view's context, so
            // theme-dependent and vector drawables load.
            stateListDrawable = AppCompatResources.getDrawable(context, i);
        } else {
            stateListDrawable = null;
        }
        // Only bits 1 and 2 matter here; with neither set, the image is left unchanged and
        // stateListDrawable stays null unused.
        if ((j & 3) != 0) {
            this.imageView.setImageDrawable(stateListDrawable);
        }
    }
}
