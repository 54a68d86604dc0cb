/*
 * Builds update details from an AppUpdateModel. It takes the Persian title and description only
 * when the default locale equals the fa/IRN locale, and the English ones otherwise. It also
 * decides whether the update is forced and whether a newer release exists. The static check starts
 * an ApiRequestTask with the callback, and it runs when forced or when enough time has passed
 * since the stored last check.
 */
package app.update;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.jalterel.ApiRequestTask;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.update.model.AppUpdateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import update.ClientType;
import util.ListUtils;

public final class AppUpdateInfo
    implements Serializable
{
    public final String title;
    public final String description;
    public final ArrayList<AppUpdateRelease> releases;
    public final ArrayList<AppUpdateDownload> downloads;
    public final boolean hasNewerRelease;
    public final boolean forceUpdate;

    public AppUpdateInfo(@NonNull final AppUpdateModel model, int currentVersion)
    {
        if (Locale.getDefault().equals(new Locale("fa", "IRN")))
        {
            title = model.TitleFA;
            description = model.DescriptionFA;
        }
        else
        {
            title = model.TitleEN;
            description = model.DescriptionEN;
        }
        // The update is forced only when the current version is strictly below the minimum. For
        // example, current 5 with minimum 6 is forced, while 6 with 6 is not.
        forceUpdate = currentVersion < model.MinForceUpdateVersion;
        releases = ListUtils.toReleaseList(model.Releases, currentVersion);
        // Only the first entry of the converted release list is compared. An empty or null list
        // means no newer release.
        hasNewerRelease = !ListUtils.isEmpty(releases) && releases.get(0).versionCode > currentVersion;
        downloads = ListUtils.toDownloadList(model.Downloads);
    }

    /**
     * Check for an update
     *
     * @return true if no update check was started
     */
    public static boolean checkUpdateIfNeeded(
        final Application application,
        final AppUpdateCallback callback,
        final int appVersion,
        final boolean forceUpdate)
    {
        final ClientType client = ((BaseApplication) application).getClient();
        // checks at most once every 8 hours unless forced
        if (application != null && client != null && (forceUpdate || System.currentTimeMillis() - application.getSharedPreferences("client_config", Context.MODE_PRIVATE).getLong("last_check_update", 0) >= 28800000L))
        {
            new ApiRequestTask(application, application, callback, appVersion, client).start();
        }
        else
        {
            // The method returns true when the check is skipped and false when a task was started.
            return true;
        }
        return false;
    }
}
