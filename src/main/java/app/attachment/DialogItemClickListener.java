/*
 * Takes over a dialog list's row clicks for ListDialogFragment. Kind 0 comes from
 * setItemClickListener and calls the listener without a null check; any other kind, such as the 1
 * passed by setItemSelectedListener, calls it only when it is non-null. Both pass the fragment's
 * AlertDialog and the row position.
 */
package app.attachment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the list of a {@link ListDialogFragment}'s dialog; dismisses the dialog after each click.
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final ListDialogFragment dialog;

    /**
     * Chooses the null handling in onItemClick; only 0 differs from the rest.
     */
    public final int kind;
    public final Object listener;

    public DialogItemClickListener(ListDialogFragment dialog, DialogInterface.OnClickListener listener, int kind) {
        this.kind = kind;
        this.dialog = dialog;

        // Every kind accepts any listener, including null.
        this.listener = listener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case 0:
                ((DialogInterface.OnClickListener) this.listener).onClick(dialog.dialog, position);
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // open.
                dialog.dialog.dismiss();
                break;
            default:
                if (this.listener != null) {
                    ((DialogInterface.OnClickListener) this.listener).onClick(this.dialog.dialog, position);
                }
                this.dialog.dialog.dismiss();
                break;
        }
    }
}
