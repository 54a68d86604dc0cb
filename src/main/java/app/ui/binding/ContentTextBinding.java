/*
 * Data binding for a layout whose root is one ContentTextView; executeBindings writes the text
 * field into that view whenever the relevant dirty bits are set.
 */
package app.ui.binding;

import android.view.View;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.gms.internal.measurement.h4_2;

import databinding.ViewDataBinding;

public final class ContentTextBinding extends ViewDataBinding {
    public static final int defaultFlag = 0;
    public final ContentTextView contentTextView;
    public long dirtyFlags;
    public String text;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public ContentTextBinding(View root) {
        super(root);
        Object[] objects = y0(root, 1, null);
        // dirtyFlags is all ones while the views are being looked up, and becomes 2 once the
        // constructor has finished.
        this.dirtyFlags = -1;
        ContentTextView contentTextView = (ContentTextView) objects[0];
        this.contentTextView = contentTextView;
        contentTextView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 makes hasPendingBindings true and ensures the first rebind writes text even if
            // it was never set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared together under the lock, so a bit set while the views are
        // being updated survives to the next pass.
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str2 = this.text;
        // Mask 3 covers bits 1 and 2; with flags 2, 2 & 3 = 2, so the view gets text, null
        // included.
        if ((j & 3) != 0) {
            h4_2.B(this.contentTextView, str2);
        }
    }
}
