/*
 * Sends account-check and app-update results on to a BaseActivity. A failed account check is
 * logged and closes the activity, and a successful one restarts the app. Update errors are only
 * logged. An update result opens the update dialog only when it reports a newer release.
 */
package app.attachment;

import accounts.AccountExistenceCallback;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import com.jaltetec.didgah.common.ui.BaseActivity;
import error.ErrorInfo;
import logging.AppLogger;

public final class ActivityCallbacks implements AccountExistenceCallback, AppUpdateCallback {
	public final BaseActivity activity;

	public ActivityCallbacks(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckFailed(ErrorInfo errorInfo) {
		AppLogger.getInstance().logError("BaseActivity.checkForAccountExistence()", errorInfo);
		activity.finish();
	}

	@Override
	public void onCheckSucceeded() {
		activity.restartApp();
	}

	@Override
	public void onExceptionOccurred(int type, ErrorInfo errorInfo) {
		AppLogger.getInstance().logError("BaseActivity.$appUpdateCallback().onExceptionOccurred", errorInfo);
	}

	@Override
	public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {
		// A null result is handled like a result without a newer release: no dialog is shown.
		if (appUpdateInfo == null || !appUpdateInfo.hasNewerRelease) return;

		activity.showAppUpdateDialog(appUpdateInfo);
	}
}
