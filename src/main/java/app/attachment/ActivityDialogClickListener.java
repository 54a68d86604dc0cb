/*
 * Dialog button handler whose action is fixed when it is built, by which. A value of 0 closes the
 * activity and 1 restarts the app. Any other value registers a user trial through Configuration,
 * using the activity's dismiss listener and the application's configuration.
 */
package app.attachment;

import android.content.DialogInterface;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;
	public final int which;

	public ActivityDialogClickListener(BaseActivity activity, int which) {
		this.which = which;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (which) {
			case 0:
				activity.finish();
				break;
			case 1:
				activity.restartApp();
				break;
			default:
				Configuration.registerUserTrial(1, activity, activity.dialogDismissListener,
					((BaseApplication) activity.getApplication()).getConfig());
		}
	}
}
