/*
 * Dialog button handler whose effect is fixed by the action code at construction; the clicked
 * button index is ignored.
 */
package app.jalterel;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int action; // 5: nothing, 6: cancel, any other value: dismiss

    public DismissClickListener(int action) {
        this.action = action;
    }

    private void handleClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: dialogInterface.dismiss(); break;
            case 1: dialogInterface.dismiss(); break;
            case 2: dialogInterface.dismiss(); break;
            case 3: dialogInterface.dismiss(); break;
            case 4: dialogInterface.dismiss(); break;
            case 5: break;
            // cancel() also notifies the dialog's cancel listener before dismissing, whereas the
            // other codes dismiss without that step.
            case 6: dialogInterface.cancel(); break;
            default: dialogInterface.dismiss(); break;
        }
    }
}
