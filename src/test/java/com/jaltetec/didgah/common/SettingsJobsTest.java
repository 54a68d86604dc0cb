/*
 * Drives the settings, on-boarding, release-history, attachment, PDF and voice screens against the
 * server replacement set up by SettingsTestSupport. The tests then check the intents those screens
 * start, the content-provider deletions, the account flags and the files they leave behind.
 * settings and click open the ESS settings screen and tap a preference by its string-resource key;
 * launch, started and settle come from the support class. newerRelease edits the server's seeded
 * update feed in place, so it has to run before the screen that reads the feed is launched. Host
 * stands in for a create form's attachment callback and records what the upload reports.
 */
package com.jaltetec.didgah.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.startup.InitializationProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.common.feature.FeatureDetailActivity;
import com.jaltetec.didgah.common.feature.NewFeaturesActivity;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.onboarding.OnBoardingLoader;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSSettingsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import accounts.KeyProvider;
import app.file.AttachmentUploadable;
import app.file.PdfAwareFile;
import app.files.FileDownloadCallback;
import app.files.FileListAdapter;
import app.changehistory.ChangeHistoryFragment;
import app.attachment.AddFileBottomSheet;
import app.attachment.AudioPlayerDialogFragment;
import core.AppConfig;
import provider.ProviderContract;
import app.work.DranoBexListener;
import androidx.fragment.app.Fragment;
import error.ErrorInfo;
import host.DefaultDetailHost;
import logging.AppLogger;
import server.Screens;
import server.Store;
import trial.TrialFragment;
import utils.SelectedFile;

/** One test per job of the settings, on-boarding, update and file area, run from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends SettingsTestSupport
{
    /**
     * Each call launches a new settings activity and returns its main preference fragment.
     */
    private SettingsActivity.MainPreferenceFragment settings() throws InterruptedException
    {
        return launch(ESSSettingsActivity.class, new Intent()).mainFragment;
    }

    private static void click(SettingsActivity.MainPreferenceFragment f, int key)
    {
        // The preference key is the value of the string resource; an unknown key makes
        // findPreference return null and this line throw.
        f.findPreference(f.getString(key)).performClick();
    }

    @Test
    public void settingsShowTheVersionAndOpenTheTrialOnBoarding() throws Exception
    {
        SettingsActivity.MainPreferenceFragment f = settings();
        // The version summary must equal the installed package's versionName.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                f.findPreference(f.getString(R.string.preference__version_key)).getSummary());
        // The trial on-boarding entry must be visible, and tapping it must start the trial screen
        // with key_from_settings set to true.
        Preference trial = f.findPreference(f.getString(R.string.preference__trial_onboarding_key));
        assertTrue(trial.isVisible());
        trial.performClick();
        Intent next = started(TrialOnBoardingActivity.class);
        assertTrue(next.getBooleanExtra("key_from_settings", false));
    }

    @Test
    public void reConfigurationClearsTheCachedConfigurationAndRestartsTheMainScreen() throws Exception
    {
        SettingsActivity.MainPreferenceFragment f = settings();
        click(f, R.string.preference__re_config_key);
        // the configuration, the cached parts and their headers kept with the companion app are dropped
        List<Uri> deleted = shadowOf(app.getContentResolver()).getDeletedUris();
        // containsAll lets other deletions happen without failing the test, as long as all three
        // of these URIs were deleted.
        assertTrue(deleted.containsAll(List.of(ProviderContract.CONFIGURATION_URI, ProviderContract.CACHE_URI, ProviderContract.PREFERENCES_URI)));
        // Matched on both the extra and the target class, so that a main-screen start without the
        // re-config flag is not taken by mistake.
        Intent restart = started(i -> i.getBooleanExtra("key_after_re_config", false)
                && MainActivity.class.getName().equals(i.getComponent().getClassName()));
        // Re-configuration leaves the ESS config_changed flag set until the main screen handles
        // it.
        assertTrue(KeyProvider.getFlag(app, "config_changed", AppConfig.ESS, false));
        // the restarted main screen takes the change once and starts over; the sign-in stays
        String loginTime = app.getSharedPreferences("client_persist_config", 0).getString("login_time", null);
        // Built from the captured restart intent, so the key_after_re_config extra reaches the new
        // main screen.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        settle();
        assertFalse(KeyProvider.getFlag(app, "config_changed", AppConfig.ESS, false));
        assertEquals(loginTime, app.getSharedPreferences("client_persist_config", 0).getString("login_time", null));
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void shareLogsZipsTheLogFilesAndOffersTheZip() throws Exception
    {
        // Writes a line so that there is at least one log file to zip.
        AppLogger.getInstance().log("SettingsJobsTest", "a line to export");
        SettingsActivity.MainPreferenceFragment f = settings();
        click(f, R.string.preference__share_log_key);
        settle();
        // The share goes through a chooser that wraps the actual send intent.
        Intent chooser = started(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", send.getType());
        // Exactly one zip with this prefix and suffix must exist in the external files directory;
        // a zip left from an earlier share would break the count.
        File[] zips = app.getExternalFilesDir(null).listFiles((d, n) -> n.startsWith("Logs_ESS_") && n.endsWith(".zip"));
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0]))
        {
            // The first zip entry is a log file whose name starts with log_.
            assertTrue(zip.entries().nextElement().getName().startsWith("log_"));
        }
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() throws Exception
    {
        click(settings(), R.string.preference__privacy_policy_key);
        Intent next = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("https://www.company.example/mobile-apps-privacy-policy/", next.getDataString());
    }

    @Test
    public void onBoardingListsTheItemsAndStartOpensTheMainScreen() throws Exception
    {
        // The bare activity only supplies a Context for reading the asset.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        ArrayList<OnBoardingItem> items = OnBoardingLoader.loadItems(any, "on_boarding.json");
        // The asset lists three items, and the same three reach the screen's adapter.
        assertEquals(3, items.size());
        OnBoardingActivity a = launch(OnBoardingActivity.class, new Intent().putExtra("key_on_boarding_items", items));
        RecyclerView list = a.findViewById(R.id.fragment_on_boarding__items_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        a.findViewById(R.id.fragment_on_boarding__continue_button).performClick();
        assertNotNull(started(MainActivity.class));
        // Continuing starts the main screen and finishes the on-boarding.
        assertTrue(a.isFinishing());
    }

    @Test
    public void trialOnBoardingRequestIsRefusedByTheServer() throws Exception
    {
        TrialOnBoardingActivity a = launch(TrialOnBoardingActivity.class, new Intent());
        TrialFragment f = (TrialFragment) a.getSupportFragmentManager().findFragmentByTag("tag_trial_on_boarding_fragment");
        assertEquals(3, f.items.size());
        // Earlier starts are cleared, so the later check sees only what the button press started.
        shadowOf(app).clearNextStartedActivities();
        a.findViewById(R.id.fragment_trial_on_boarding__button_request_standard).performClick();
        settle();
        // The server replacement refuses the request, and the screen reports that with the failure
        // toast.
        assertEquals(a.getString(R.string.light_version_request_fail), ShadowToast.getTextOfLatestToast());
        // A granted request closes the on-boarding and opens the main screen; a refused one stays.
        // (isFinishing() tells nothing here: the signature check finishes every screen under Robolectric.)
        assertNull(started(MainActivity.class));
    }

    private void newerRelease()
    {
        // Version number 2 is what the history test expects at the head of the list and as the
        // newer release.
        JsonObject release = JsonParser.parseString("{\"VersionNumber\": 2, \"ReleaseDate\": \"2025-06-01\","
                + " \"ChangeSetFA\": [\"Voice notes\"], \"ChangeSetEN\": [\"Voice notes\"]}").getAsJsonObject();
        // the feed lists the newest release first
        JsonObject update = server.store.seed.getAsJsonObject("update");
        // A new array is built with the added release first and the seeded ones after it, and then
        // replaces the feed's Releases.
        com.google.gson.JsonArray releases = new com.google.gson.JsonArray();
        releases.add(release);
        releases.addAll(update.getAsJsonArray("Releases"));
        update.add("Releases", releases);
    }

    @Test
    public void changeHistoryListsTheReleasesOfTheUpdateFeed() throws Exception
    {
        newerRelease();
        ChangeHistoryActivity a = launch(ChangeHistoryActivity.class, new Intent());
        ChangeHistoryFragment f = (ChangeHistoryFragment) a.getSupportFragmentManager().findFragmentById(R.id.activity_changes_history__content);
        // dataLoaded shows the feed reply was handled before the assertions read the parsed
        // releases.
        assertTrue(f.dataLoaded);
        assertTrue(f.changesInfo.hasNewerRelease);
        // The added release is the first entry of the parsed list.
        assertEquals(2, f.changesInfo.releases.get(0).versionCode);
    }

    @Test
    public void aNewerReleaseBringsTheUpdatePrompt() throws Exception
    {
        newerRelease();
        NewFeaturesActivity a = launch(NewFeaturesActivity.class, new Intent());
        // The update prompt is shown as a dialog fragment under this tag.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update"));
    }

    @Test
    public void newFeaturesOpenTheFeatureDetail() throws Exception
    {
        NewFeaturesActivity a = launch(NewFeaturesActivity.class, new Intent());
        RecyclerView list = (RecyclerView) a.getSupportFragmentManager().findFragmentById(R.id.activity_new_features__content).getView();
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = started(FeatureDetailActivity.class);
        // The detail screen receives the tapped OnBoardingItem as a serializable extra.
        assertEquals("Cartables", ((OnBoardingItem) next.getSerializableExtra("key_feature")).title);
    }

    /** A host screen's attachment callback, as the create forms have one. */
    private static final class Host extends DranoBexListener
    {
        final Fragment fragment;
        /**
         * Holds the list from onFilesUploaded; error stays null unless a failure is reported.
         */
        List uploaded;
        ErrorInfo error;

        Host(Fragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment()
        {
            return fragment;
        }

        @Override
        public void onFilesUploaded(List results)
        {
            uploaded = results;
        }

        @Override
        public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo)
        {
            error = errorInfo;
        }
    }

    @Test
    public void aPickedFileIsCheckedAndUploadedToTheServer() throws Exception
    {
        // The settings screen serves only as an activity and fragment to host the sheet and the
        // upload.
        ESSSettingsActivity a = launch(ESSSettingsActivity.class, new Intent());
        AddFileBottomSheet sheet = AddFileBottomSheet.create();
        Host host = new Host(a.mainFragment);
        sheet.host = host;
        // Only TXT is allowed, and the picked file's extension matches it.
        sheet.setAllowedExtensions(List.of("TXT"));
        File picked = new File(app.getExternalCacheDir(), "note.txt");
        Files.write(picked.toPath(), "attached text".getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.fromFile(picked);
        // Request code 502 and an intent carrying the file URI, as a file picker returns them; the
        // sheet reads the file's name and size from it.
        ArrayList<SelectedFile> files = sheet.resolveSelectedFiles(502, new Intent().setData(uri), null);
        assertEquals("note.txt", files.get(0).fileName);
        // The UTF-8 bytes of "attached text" number 13.
        assertEquals(13, files.get(0).size);

        AttachmentUploadable upload = new AttachmentUploadable();
        upload.attachment = files.get(0);
        AttachmentUploadable.startUpload(3, a, host, List.of(upload), "g1");
        // settle waits for the server's reply; success leaves error null and gives one result.
        settle();
        assertEquals(null, host.error);
        assertEquals(1, host.uploaded.size());
        // The store's first file holds the uploaded bytes unchanged.
        Store.StoredFile stored = server.store.files.values().iterator().next();
        assertEquals("attached text", new String(stored.content, StandardCharsets.UTF_8));
    }

    @Test
    public void aLetterIsDownloadedCachedEncryptedAndOpenedInThePdfViewer() throws Exception
    {
        byte[] pdf = "%PDF-1.4 letter".getBytes(StandardCharsets.US_ASCII);
        // The letter is put into the server store, and the returned id is what PdfAwareFile
        // downloads.
        String id = server.store.keep("letter.pdf", "application/pdf", pdf).id;
        ESSSettingsActivity a = launch(ESSSettingsActivity.class, new Intent());
        PdfAwareFile letter = new PdfAwareFile(id, "letter.pdf");
        // The adapter's host fails the test on any error passed to setPagerAdapter and supplies
        // the settings activity.
        FileListAdapter adapter = new FileListAdapter(new DefaultDetailHost()
        {
            @Override
            public void setPagerAdapter(ErrorInfo errorInfo)
            {
                throw new AssertionError(errorInfo);
            }

            @Override
            public androidx.fragment.app.FragmentActivity getActivity()
            {
                return a;
            }
        }, new ArrayList<>(List.of(letter)));
        // No cached copy exists yet, so this first open downloads the letter.
        letter.open(app, new FileDownloadCallback(adapter, letter, 0), letter.getFileVersion());
        settle();
        Intent viewer = started(PDFViewerActivity.class);
        // The viewer is started with saving and sharing the PDF denied.
        assertEquals(com.jaltetec.didgah.common.configuration.Configuration.AccessResult.HAS_NOT_ACCESS,
                viewer.getSerializableExtra("save_or_share_pdf_file_access_result"));
        File cached = letter.getFile(app);
        assertTrue(cached.exists());
        // The cached copy does not contain the plain text, which shows it is stored encrypted.
        assertFalse(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.US_ASCII).contains("letter"));

        // the second open decrypts the cached copy into the temp file instead of downloading
        letter.getTempFile(app, true);
        letter.open(app, new FileDownloadCallback(adapter, letter, 0), letter.getFileVersion());
        settle();
        assertNotNull(started(PDFViewerActivity.class));
        // The temp file now holds the decrypted plain bytes.
        assertEquals("%PDF-1.4 letter", new String(Files.readAllBytes(letter.getTempFile(app, false).toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void thePdfViewerShowsTheLetterUnderTheWatermark() throws Exception
    {
        PdfAwareFile letter = new PdfAwareFile("l1", "letter.pdf");
        // The plain PDF is written straight into the temp file, so the viewer needs no download.
        Files.write(letter.getTempFile(app, true).toPath(), "%PDF-1.4 letter".getBytes(StandardCharsets.US_ASCII));
        Intent intent = letter.createViewIntent(app, "letter.pdf",
                com.jaltetec.didgah.common.configuration.Configuration.AccessResult.HAS_FULL_ACCESS);
        PDFViewerActivity a = launch(PDFViewerActivity.class, intent);
        // The lookup tag ends in a semicolon, so the lookup only matches that exact tag.
        pdfviewer.PdfViewerFragment f = (pdfviewer.PdfViewerFragment) a.getSupportFragmentManager().findFragmentByTag("tag_pdf_viewer_fragment;");
        assertEquals(letter.getTempFile(app, false).getPath(), ((Uri) f.getArguments().getParcelable("key_uri")).getPath());
        // The watermark shows the default watermark text from KeyProvider.
        assertEquals(KeyProvider.getDefaultWatermarkText(app), f.watermarkView.watermarkText);
    }

    @Test
    public void voiceRecorderReturnsTheRecordingThroughTheFileProvider() throws Exception
    {
        VoiceRecorderActivity a = launch(VoiceRecorderActivity.class, new Intent().putExtra("key_authority_suffix", ".didgahfile.fileprovider"));
        View record = a.findViewById(R.id.fragment_voice_recorder__button_record);
        // Two taps: after the second one, the screen finishes with RESULT_OK and the recording.
        record.performClick();
        record.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The authority is the package name followed by the suffix passed in key_authority_suffix.
        assertEquals(app.getPackageName() + ".didgahfile.fileprovider", result.getData().getAuthority());
        assertTrue(result.hasExtra("key_voice_recorded_file_size"));
    }

    @Test
    public void theVoicePlayerComesBackAfterTheAppIsLetGoAndCloses() throws Exception
    {
        Uri voice = Uri.parse("content://" + app.getPackageName() + ".didgahfile.fileprovider/voice/recorded.m4a");
        // Registers a 30000 ms clip for this URI with Robolectric's media player so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, voice), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<ESSSettingsActivity> first = Robolectric.buildActivity(ESSSettingsActivity.class).setup();
        // shown as a tap on a recorded voice attachment shows it
        AudioPlayerDialogFragment player = new AudioPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_voice_uri", voice);
        player.y0(args);
        player.J0(first.get().getSupportFragmentManager(), "tag_audio_player_bottom_sheet_dialog");
        // Advances the main looper by three seconds so that playback moves past position zero.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.mediaPlayer.getCurrentPosition() > 0);

        // started again from its saved state, with no player, then turned and closed
        ActivityController<ESSSettingsActivity> restarted = Screens.restartedFromSavedState(first, ESSSettingsActivity.class, null);
        AudioPlayerDialogFragment restored = (AudioPlayerDialogFragment) restarted.get().getSupportFragmentManager()
                .findFragmentByTag("tag_audio_player_bottom_sheet_dialog");
        // The restored dialog shows the same time text, so that text survives the saved-state
        // round trip.
        assertEquals(player.timeText.getText().toString(), restored.timeText.getText().toString());
        // The restored player must survive a recreate and a full teardown without throwing.
        restarted.recreate();
        restarted.pause().stop().destroy();
    }

    @Test
    public void aConfigurationChangeBroadcastIsRecordedOnTheAccount() throws Exception
    {
        // Robolectric leaves the process name unset, which a device gives as the package name;
        // WorkManager runs work only in the app's default process.
        app.getApplicationInfo().processName = app.getPackageName();
        // The manifest's start-up provider sets WorkManager up when the process starts; Robolectric
        // creates no content provider by itself.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // The receiver passes the change on to WorkManager, and the result appears on the account
        // later.
        new CommonReceiver().onReceive(app, new Intent().putExtra("key_mode", 1));
        String changed = null;
        // WorkManager starts the worker from the main thread, so the main looper runs while waiting.
        for (long end = System.currentTimeMillis() + 10000; changed == null && System.currentTimeMillis() < end; Thread.sleep(50))
        {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            changed = AccountManager.get(app).getUserData(KeyProvider.getAccount(app), "config_changed");
        }
        // The account records the changed modules as a JSON array, here holding only ESS.
        assertEquals("[\"ESS\"]", changed);
        // The login time kept in preferences still equals the account's, so the broadcast did not
        // end the sign-in.
        assertEquals(KeyProvider.getLoginTime(app), app.getSharedPreferences("client_persist_config", 0).getString("login_time", null));
    }
}
