/*
 * Binds an OnBoardingItem to a layout with a title TextView, an icon ImageView and a body
 * ContentTextView. executeBindings takes a snapshot of dirtyFlags and clears it, then derives two
 * texts and an image resource from item when bit 1 or 2 is set, and writes them to the views in
 * one step. A null item yields null texts and resource 0.
 */
package app.ui.binding;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.gms.internal.measurement.h4_2;

import databinding.ViewDataBinding;

import androidx.core.text.HtmlCompat;

public final class OnBoardingItemBinding extends ViewDataBinding {
    public static final int defaultFlag = 0;
    public final ContentTextView bodyTextView;
    public long dirtyFlags;
    public final ImageView iconImage;
    public OnBoardingItem item;
    public final TextView titleLabel;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public OnBoardingItemBinding(View root) {
        super(root);
        // Slot 0 is the root ConstraintLayout, and slots 1 to 3 are the icon, the body view and
        // the title label.
        Object[] objects = y0(root, 4, null);
        this.dirtyFlags = -1;
        TextView textView = (TextView) objects[3];
        this.titleLabel = textView;
        textView.setTag(null);
        ImageView imageView = (ImageView) objects[1];
        this.iconImage = imageView;
        imageView.setTag(null);
        ContentTextView contentTextView = (ContentTextView) objects[2];
        this.bodyTextView = contentTextView;
        contentTextView.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 forces the first executeBindings to write the views even before item has been
            // assigned.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        CharSequence charSequence;
        int i;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnBoardingItem onBoardingItem = this.item;
        // j2 keeps just bits 1 and 2; for example, flags of 2 give j2 = 2, so both the derivation
        // and the view writes run.
        long j2 = j & 3;
        if (j2 != 0 && onBoardingItem != null) {
            String str2 = onBoardingItem.title;
            String description = onBoardingItem.description;
            charSequence = description;
            // The description is parsed as HTML only when hasLink is set; otherwise the plain
            // string is used.
            if (onBoardingItem.hasLink) {
                // HtmlCompat with legacy mode is used from API 24 up, and Html.fromHtml on older
                // versions.
                charSequence = Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(description);
            }
            String str3 = str2;
            i = onBoardingItem.imageResId;
            str = str3;
        } else {
            // A null item still reaches the writes below whenever j2 is non-zero, so the views are
            // reset to null texts and resource 0.
            str = null;
            charSequence = null;
            i = 0;
        }
        // The same j2 test as above; with no dirty bits, the views keep their previous content.
        if (j2 != 0) {
            h4_2.B(this.titleLabel, charSequence);
            ImageView imageView = this.iconImage;
            imageView.setImageResource(i);
            h4_2.B(this.bodyTextView, str);
        }
    }
}
