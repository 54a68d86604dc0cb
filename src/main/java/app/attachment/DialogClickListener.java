/*
 * Sends a dialog button press back to a PermissionFragment, with the action code fixed at
 * construction choosing the behaviour. Code 0 relaunches the request for the rationale set, code 1
 * opens the app's system settings page, and any other code retries the denied set. Each branch
 * acts only when E() on the fragment is non-null.
 */
package app.attachment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final PermissionFragment dialog;

    public DialogClickListener(PermissionFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                PermissionFragment f = dialog;
                if (f.E() != null) {
                    f.rationaleAccepted = true;
                    f.permissionLauncher.launch((String[]) f.rationalePermissions.toArray(new String[0]));

                    // Both sets are cleared after the array copy is launched, so the next request
                    // starts from empty sets.
                    f.rationalePermissions = null;
                    f.deniedPermissions = null;
                }
                return;
            case 1:
                PermissionFragment f1 = dialog;
                if (f1.E() != null) {
                    f1.rationalePermissions = null;
                    f1.deniedPermissions = null;

                    // Open settings
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package-scheme URI opens the settings screen on this app's own details
                    // page.
                    intent.setData(Uri.fromParts("package", f1.E().getPackageName(), null));
                    f1.F0(intent, f1.requestCode);
                }
                return;
            default:
                PermissionFragment f2 = dialog;
                if (f2.E() != null) {
                    // Reads deniedPermissions directly, so this branch expects that set to be
                    // non-null when the button is pressed.
                    f2.retryPermissions((String[]) f2.deniedPermissions.toArray(new String[0]));
                }
        }
    }
}
