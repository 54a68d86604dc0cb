/*
 * Checks, under Robolectric, the rules behind attachment name checks, the update feed, the trial
 * offer, failing background tasks and log export, using the signed-in session that
 * SettingsTestSupport prepares before each test. Each test builds or launches only what it needs,
 * drives it directly and calls settle() so that server replies and main-looper work are done
 * before the assertions. The update tests never touch the network for the feed: feed() builds an
 * AppUpdateModel in memory and AppUpdateInfo is constructed from it with an installed version
 * number. The trial tests read the account's "availableModules" user data before and after, so
 * that an unchanged value shows the server's refusal left the subscription as it was.
 */
package com.jaltetec.didgah.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.AccountManager;
import android.content.Intent;

import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.common.update.model.AppUpdateModel;
import com.jaltetec.didgah.common.update.model.ReleaseModel;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSSettingsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import access.AccessContext;
import accounts.KeyProvider;
import app.attachment.ActivityDialogClickListener;
import app.attachment.AddFileBottomSheet;
import app.error.ErrorListener;
import app.export.ExportAction;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import error.ErrorInfo;
import tasks.BaseAsyncTask;

/** The rules the settings, update, trial and attachment jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest extends SettingsTestSupport
{
    /**
     * rejectIfInvalidFile returns true when it rejects the name. With the allowed list
     * lower-cased, "Report.PDF" passes against "PDF" and "notes.txt" fails because txt is not
     * listed. With no allowed list, "setup.exe" is rejected by the forbidden list.
     */
    @Test
    public void attachmentsAreCheckedByExtension() throws Exception
    {
        ESSSettingsActivity a = launch(ESSSettingsActivity.class, new Intent());
        ArrayList<String> allowed = AddFileBottomSheet.toLowerCaseList(List.of("PDF", "Jpg"));
        ArrayList<String> forbidden = AddFileBottomSheet.toLowerCaseList(List.of("exe"));
        assertFalse(AddFileBottomSheet.rejectIfInvalidFile(a, "Report.PDF", true, allowed, null));
        assertTrue(AddFileBottomSheet.rejectIfInvalidFile(a, "notes.txt", true, allowed, null));
        assertTrue(AddFileBottomSheet.rejectIfInvalidFile(a, "setup.exe", true, null, forbidden));
        // the camera's bare extension is checked as it is
        assertFalse(AddFileBottomSheet.rejectIfInvalidFile(a, "jpg", false, allowed, forbidden));
        // With a null activity the same forbidden name is not rejected: the call returns false, so
        // the rejections above depend on a live activity.
        assertFalse(AddFileBottomSheet.rejectIfInvalidFile(null, "setup.exe", true, null, forbidden));
    }

    /**
     * "archive." has nothing after its dot. The rejection shows a dialog fragment, and settle()
     * must run before the tag lookup because the fragment transaction is only carried out on the
     * main looper.
     */
    @Test
    public void aFileNameWithoutExtensionIsRejectedWithTheDialog() throws Exception
    {
        ESSSettingsActivity a = launch(ESSSettingsActivity.class, new Intent());
        assertTrue(AddFileBottomSheet.rejectIfInvalidFile(a, "archive.", true, null, null));
        settle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("tag_dialog_invalid_file_type"));
    }

    /**
     * Releases are added in the order the versions are passed, so the first number after
     * minForceUpdate is the first release AppUpdateInfo sees. Downloads stay an empty list.
     */
    private static AppUpdateModel feed(int minForceUpdate, int... versions)
    {
        AppUpdateModel model = new AppUpdateModel();
        model.MinForceUpdateVersion = minForceUpdate;
        model.Releases = new ArrayList<>();
        for (int v : versions)
        {
            ReleaseModel r = new ReleaseModel();
            r.VersionNumber = v;
            r.ReleaseDate = "2025-01-10";
            model.Releases.add(r);
        }
        model.Downloads = new ArrayList<>();
        return model;
    }

    /**
     * Installed 20100 with a first release of 20200 gives hasNewerRelease, while a feed whose only
     * release is 20100 does not. forceUpdate holds when the installed 20100 is below a minimum of
     * 20200, and not when the minimum equals it.
     */
    @Test
    public void onlyANewerFirstReleaseOffersAnUpdateAndOnlyAnOldVersionMustUpdate()
    {
        assertTrue(new AppUpdateInfo(feed(0, 20200, 20100), 20100).hasNewerRelease);
        assertFalse(new AppUpdateInfo(feed(0, 20100), 20100).hasNewerRelease);
        assertTrue(new AppUpdateInfo(feed(20200, 20200), 20100).forceUpdate);
        assertFalse(new AppUpdateInfo(feed(20100, 20200), 20100).forceUpdate);
    }

    @Test
    public void theUpdateCheckRunsAtMostEveryEightHoursUnlessForced()
    {
        // A callback that ignores every result: only the return value of checkUpdateIfNeeded is
        // checked.
        AppUpdateCallback ignore = new AppUpdateCallback()
        {
            @Override
            public void onUpdateChecked(AppUpdateInfo appUpdateInfo)
            {
            }

            @Override
            public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo)
            {
            }
        };
        // Stamping the last check as now puts both calls inside the waiting window. They differ
        // only in their last argument: false still gives true, and true gives false.
        app.getSharedPreferences("client_config", 0).edit().putLong("last_check_update", System.currentTimeMillis()).commit();
        assertTrue(AppUpdateInfo.checkUpdateIfNeeded(app, ignore, 1, false));
        assertFalse(AppUpdateInfo.checkUpdateIfNeeded(app, ignore, 1, true));
    }

    /**
     * Button 0 on the listener built with code 2 asks the server for a trial, which it refuses.
     * The stored modules therefore equal the value read before, and the application's currentPage
     * stays AccessContext.BASE.
     */
    @Test
    public void theServerRefusesTheTrialAndTheSubscriptionStaysBase() throws Exception
    {
        ESSSettingsActivity a = launch(ESSSettingsActivity.class, new Intent());
        String modules = AccountManager.get(app).getUserData(KeyProvider.getAccount(app), "availableModules");
        new ActivityDialogClickListener(a, 2).onClick(null, 0);
        settle();
        assertEquals(modules, AccountManager.get(app).getUserData(KeyProvider.getAccount(app), "availableModules"));
        assertEquals(AccessContext.BASE, ((BaseApplication) app).currentPage);
    }

    @Test
    public void theStandardVersionEntryIsOfferedOnlyOnTheBaseSubscription() throws Exception
    {
        // Writes a standard subscription into the signed-in account before the screen is launched.
        AccountManager.get(app).setUserData(KeyProvider.getAccount(app), "availableModules", "{\"subscriptionTypes\":{\"ESS\":\"STANDARD\"}}");
        // the process reads the subscription when it starts
        ((BaseApplication) app).initAnalytics(false);
        // The trial onboarding preference is found through its key string and must be hidden once
        // the subscription is standard.
        SettingsActivity.MainPreferenceFragment f = launch(ESSSettingsActivity.class, new Intent()).mainFragment;
        assertFalse(f.findPreference(f.getString(R.string.preference__trial_onboarding_key)).isVisible());
    }

    /**
     * doInBackground throws. The listener then receives the task's request code 7 and
     * onPostExecute never runs. posted is a one-element array so that the anonymous class can set
     * it.
     */
    @Test
    public void aFailedBackgroundTaskReportsToItsListenerAndSkipsItsResult() throws Exception
    {
        List<Integer> reported = new ArrayList<>();
        boolean[] posted = new boolean[1];
        ErrorListener listener = (requestCode, errorInfo) -> reported.add(requestCode);
        new BaseAsyncTask((BaseApplication) app, listener, 7)
        {
            @Override
            public void doInBackground() throws Exception
            {
                throw new FileNotFoundException("gone");
            }

            @Override
            public void onPostExecute()
            {
                posted[0] = true;
            }
        }.start();
        // The task runs off the main thread, so the loop keeps settling for at most five seconds
        // until the listener has reported something.
        for (long end = System.currentTimeMillis() + 5000; reported.isEmpty() && System.currentTimeMillis() < end; )
            settle();
        assertEquals(List.of(7), reported);
        assertFalse(posted[0]);
    }

    @Test
    public void sharingLogsWithoutALogFileFails() throws Exception
    {
        // mkdirs must create the folder, so a folder left from an earlier run would fail here
        // before the export is tried.
        File empty = new File(app.getCacheDir(), "no-logs");
        assertTrue(empty.mkdirs());
        try
        {
            // Zipping a folder with no log files must throw FileNotFoundException and leave no
            // .zip file behind in it.
            new ExportAction(18).zip(empty, new File(empty, "Logs.zip").getPath());
            fail("zipped nothing");
        }
        catch (FileNotFoundException expected)
        {
            assertEquals(0, empty.listFiles((d, n) -> n.endsWith(".zip")).length);
        }
    }
}
