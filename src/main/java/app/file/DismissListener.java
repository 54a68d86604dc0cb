/*
 * Sets AttachmentUploadable.dismissed to true whenever the dialog it is attached to closes.
 */
package app.file;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AttachmentUploadable.dismissed = true;
    }
}
