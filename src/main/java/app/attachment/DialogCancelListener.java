/*
 * Cancel handler shared by three dialogs and chosen by kind. A kind of 0 closes the target
 * BaseActivity. A kind of 1 makes the target PermissionFragment retry its rationale permissions.
 * Any other value closes the activity stored with an app update, but only if that update is
 * forced. target must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.attachment;

import android.content.DialogInterface;

import app.update.AppUpdateDialogFragment;
import app.update.AppUpdateInfo;
import com.jaltetec.didgah.common.ui.BaseActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final Object target;
	public final int kind;

	public DialogCancelListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch (kind) {
			case 0:
				((BaseActivity) target).finish();
				return;
			case 1:
				PermissionFragment permissionFragment = (PermissionFragment) target;
				// A fragment whose E() is null does not retry.
				if (permissionFragment.E() == null) {
					return;
				}
				permissionFragment.retryPermissions((String[]) permissionFragment.rationalePermissions.toArray(new String[0]));
				return;
			default:
				app.core.TaggedHolder updateHolder = ((AppUpdateDialogFragment) target).updateHolder;
				if (updateHolder == null) return;
				// A null holder or a non-forced update leaves the activity open.
				if (!((AppUpdateInfo) updateHolder.first).forceUpdate) return;
				((BaseActivity) updateHolder.second).finish();
		}
	}
}
