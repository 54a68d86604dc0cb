/*
 * Base fragment that sorts requested permissions before asking for them. requestPermissions skips
 * granted permissions, puts those for which D0 is true into rationalePermissions and puts the rest
 * into deniedPermissions. Denied permissions go straight to permissionLauncher; otherwise a
 * rationale dialog lists the rationale set, and its buttons call back through the
 * DialogClickListener fields. When nothing is missing, requestPermissionsNow hands off to the
 * subclass's performPermissionRequest. The launcher is registered in onAttach, which has to run
 * before any request.
 */
package app.attachment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.ComponentCallback;
import app.jalterel.DismissClickListener;
import timerecord.TimeRecordCreateFragment;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class PermissionFragment extends BaseLifecycleFragment {

    /**
     * Stored for each request; it is passed to performPermissionRequest and to the settings
     * launch.
     */
    public int requestCode;
    /**
     * Extra arguments from the last request; when non-empty, requestPermissionsNow and
     * retryPermissions return without calling their callbacks.
     */
    public Object[] permissionArgs;
    /**
     * Both sets are created on first use and set back to null once a request is handed off, so
     * null and empty both mean nothing is pending.
     */
    public HashSet rationalePermissions;
    public HashSet deniedPermissions;

    // Variables
    public boolean rationaleAccepted;
    /**
     * Stays null until onAttach assigns it.
     */
    public ActivityResultLauncher permissionLauncher;

    // Listeners
    public final DialogClickListener positiveClickListener = new DialogClickListener(this, 0);
    public final DialogCancelListener dismissListener = new DialogCancelListener(1, this);
    /**
     * Codes 1 and 2 select the settings branch and the retry branch of DialogClickListener, and
     * code 0 above selects the relaunch branch.
     */
    public final DialogClickListener settingsClickListener = new DialogClickListener(this, 1);
    public final DialogClickListener retryClickListener = new DialogClickListener(this, 2);

    /**
     * Puts a readable permission name into the denied-permission message. The read and write
     * variants of calendar and storage share one label, and an unlisted permission such as
     * android.permission.READ_CONTACTS is inserted as its raw string.
     */
    public static String buildDeniedMessage(FragmentActivity activity, String permission) {
        Resources resources = activity.getResources();
        int messageId = app.R.string.fragment_permission__denied_permission_message;
        String permissionName = permission;
        switch (permission) {
            case "android.permission.CAMERA":
                permissionName = activity.getResources().getString(app.R.string.fragment_permission__permission_camera);
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                permissionName = activity.getResources().getString(app.R.string.fragment_permission__permission_location);
                break;
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                permissionName = activity.getResources().getString(app.R.string.fragment_permission__permission_calendar);
                break;
            case "android.permission.RECORD_AUDIO":
                permissionName = activity.getResources().getString(app.R.string.fragment_permission__permission_microphone);
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                permissionName = activity.getResources().getString(app.R.string.fragment_permission__permission_external_storage);
                break;
            case "android.permission.READ_INTERNAL_STORAGE":
            case "android.permission.WRITE_INTERNAL_STORAGE":
                permissionName = activity.getResources().getString(app.R.string.fragment_permission__permission_internal_storage);
                break;
        }
        return resources.getString(messageId, permissionName);
    }

    public abstract void performPermissionRequest(int requestCode, String[] permissions);

    /**
     * Returns at once when E() is null, leaving requestCode, the arguments and both sets
     * untouched.
     */
    public final void requestPermissions(int requestCode, String[] permissions, Object... permissionArgs) {
        if (E() == null) return;
        this.requestCode = requestCode;
        this.permissionArgs = permissionArgs;
        // Init Permissions
        if (E() != null) {
            rationaleAccepted = false;
            for (String permission : permissions) {
                // Granted permissions go into neither set, so a request that contains only granted
                // permissions leaves both sets empty.
                if (E().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // This a Should Show Rational
                    if (D0(permission)) {
                        if (rationalePermissions == null) rationalePermissions = new HashSet();
                        rationalePermissions.add(permission);
                    } else {
                        // Request Permissions
                        if (deniedPermissions == null) deniedPermissions = new HashSet();
                        deniedPermissions.add(permission);
                    }
                }
            }
        }
        // Nothing is missing, so the request is handed off directly; requestPermissionsNow nulls
        // both sets, which makes the two checks below do nothing.
        if (util.ListUtils.isEmpty(deniedPermissions) && util.ListUtils.isEmpty(rationalePermissions)) {
            requestPermissionsNow(permissions);
        }
        // Denied permissions come first: if there are any, they are launched and the method
        // returns, so no rationale dialog is shown in this call even when rationale permissions
        // were also collected.
        if (!util.ListUtils.isEmpty(deniedPermissions)) {
            permissionLauncher.launch((String[]) deniedPermissions.toArray(new String[0]));
            return;
        }
        // Hien rational
        if (!util.ListUtils.isEmpty(rationalePermissions)) {
            final FragmentActivity activity = E();
            ArrayList list = new ArrayList(rationalePermissions);
            if (activity != null) {
                util.ListUtils.prepareForDialog(activity);
                StringBuilder builder = new StringBuilder();
                // Adds one newline-terminated line per permission, in the order the copy of the
                // HashSet yields them.
                for (Object permission : list) builder.append(buildDeniedMessage(activity, (String) permission)).append("\n");
                ListDialogFragment dialog = new ListDialogFragment();
                dialog.cancelableOnTouchOutside = true;
                if (dismissListener != null) dialog.cancelListener = dismissListener;
                dialog.message = builder.toString();
                dialog.messageRes = 0;
                dialog.positiveText = activity.getString(app.R.string.dialog_fragment_permission_rational__button_positive_title);
                dialog.positiveListener = positiveClickListener;
                dialog.negativeText = activity.getString(app.R.string.dialog__negative_button_title_return);
                dialog.negativeListener = new DismissClickListener(6);
                // onViewCreated uses this tag to find the dialog again.
                dialog.J0(activity.getSupportFragmentManager(), "tag_dialog_show_rational_permission");
            }
        }
    }

    /**
     * Clears both sets and then calls the subclass only when no permissionArgs were given.
     */
    public final void requestPermissionsNow(String[] permissions) {
        rationalePermissions = null;
        deniedPermissions = null;

        if (permissionArgs != null && permissionArgs.length != 0) {
            return;
        }
        performPermissionRequest(requestCode, permissions);
    }

    /**
     * Clears the sets the same way as requestPermissionsNow but ends in onPermissionsHandled
     * rather than performPermissionRequest; the retry button is what reaches it.
     */
    public final void retryPermissions(String[] permissions) {
        rationalePermissions = null;
        deniedPermissions = null;

        if (permissionArgs != null && permissionArgs.length != 0) {
            return;
        }
        onPermissionsHandled();
    }

    // Callbacks
    public void onPermissionsHandled() {}

    // Life cycle
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Results of the multiple-permission contract are delivered to this ComponentCallback.
        ComponentCallback callback = new ComponentCallback(18, this);
        // Result registration is only accepted before the fragment is created, so it lives in
        // onAttach; registerForActivityResult throws otherwise.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), callback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only TimeRecordCreateFragment instances look for leftover permission dialogs by tag when
        // their view is created.
        if (this instanceof TimeRecordCreateFragment) {
            FragmentActivity activity = E();
            if (activity == null) return;
            ListDialogFragment dialog = (ListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_show_rational_permission");
            DialogFragment dialogY = (ListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_show_non_rational_permission");
            if (dialog != null) {
                // The cancel listener is removed before G0 is called, so the dialog no longer
                // holds dismissListener.
                dialog.cancelListener = null;
                dialog.G0(false, false);
            }
            if (dialogY != null) {
                dialogY.dismiss();
            }
        }
    }
}
