/*
 * Handles the add-place dialog's button clicks, picking the action by type: 0 calls
 * submitInnPlace, and any other value calls the dialog's G0 with two false arguments.
 */
package app.welfare.inn;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final AddInnPlaceDialogFragment dialog;

    public ActionClickListener(final AddInnPlaceDialogFragment dialog, final int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        switch (this.type) {
            case 0:
                this.dialog.submitInnPlace();
                break;
            default:
                this.dialog.G0(false, false);
        }
    }
}
