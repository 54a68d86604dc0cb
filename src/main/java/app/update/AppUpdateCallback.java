package app.update;

import app.error.ErrorListener;

/**
 * Receives the update-check result; errors arrive through the inherited ErrorListener methods.
 */
public interface AppUpdateCallback
    extends ErrorListener
{
    /**
     * Callback for update result
     *
     * @param appUpdateInfo Update info built from the update check.
     */
    void onUpdateChecked(AppUpdateInfo appUpdateInfo);
}
