/*
 * Data binding that writes its text field into a ContentTextView when executeBindings runs with
 * bit 1 or 2 set.
 */
package app.ui.binding;

import android.view.View;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.gms.internal.measurement.h4_2;

import databinding.ViewDataBinding;

public final class TitleTextBinding extends ViewDataBinding {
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

    /**
     * The view is passed in directly, and dirtyFlags stays 0, so no binding is pending until a
     * caller sets a bit.
     */
    public TitleTextBinding(View view, ContentTextView contentTextView) {
        super(view);
        this.contentTextView = contentTextView;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Reading and clearing under the lock keeps bits set during the write for the next
            // pass.
            this.dirtyFlags = 0;
        }
        String str2 = this.text;
        // With bit 1 or 2 set, text is written as is, null included.
        if ((j & 3) != 0) {
            h4_2.B(this.contentTextView, str2);
        }
    }
}
