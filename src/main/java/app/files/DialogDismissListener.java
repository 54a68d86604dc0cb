/*
 * Dismiss handler whose type picks what a closed dialog does: type 0 marks a FileListAdapter as
 * dismissed by the user, which FileDownloadCallback reads as cancellation; type 1 finishes the
 * activity returned by a CartableFragment's E(); any other type finishes a BaseActivity.
 */
package app.files;

import android.content.DialogInterface;

import cartable.CartableFragment;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DialogDismissListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                ((FileListAdapter) obj).dismissedByUser = true;
                return;
            case 1:
                CartableFragment fragment = (CartableFragment) obj;
                // If E() returns null, nothing happens.
                if (fragment.E() != null) {
                    fragment.E().finish();
                    return;
                }
                return;
            default:
                BaseActivity baseActivity = (BaseActivity) obj;
                int flags = BaseActivity.DEFAULT_FLAGS;
                baseActivity.finish();
                return;
        }
    }
}
