/*
 * Handles clicks on settings entries, choosing the action by the kind given at construction. Kind
 * 0 opens the trial onboarding screen, and kind 1 starts reconfiguration. Kind 2 exports logs to a
 * timestamped zip in the external files directory, and any other value opens the privacy policy
 * page through a VIEW intent. Each action does nothing when E() yields null.
 */
package app.configcache;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.l_2;

import app.cartable.CartableDispatcher;
import app.export.ExportAction;
import remotework.ModeDispatcher;
import logging.AppLogger;
import app.logging.LogExportTask;

import app.common.ResStrings;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.ReConfigurationCallback;
import com.jaltetec.didgah.common.preferences.SettingsActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class SettingsPreferenceClickListener implements l_2 {

    public final int kind;
    public final SettingsActivity.MainPreferenceFragment activity;

    public SettingsPreferenceClickListener(SettingsActivity.MainPreferenceFragment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void d(Preference preference) {
        switch (kind) {
            case 0: {
                SettingsActivity.MainPreferenceFragment fragment = this.activity;
                if (fragment.E() != null) {
                    Intent intent = new Intent(fragment.E(), TrialOnBoardingActivity.class);
                    intent.putExtra("key_from_settings", true);
                    fragment.startActivity(intent);
                }
                return;
            }

            case 1: {
                SettingsActivity.MainPreferenceFragment fragment = this.activity;

                if (fragment.E() != null) {
                    Configuration.reConfiguration(
                            0,
                            fragment.E(),
                            new ReConfigurationCallback(fragment));
                }
                return;
            }

            case 2: {
                // Packs the log files of the external files directory into a zip archive
                SettingsActivity.MainPreferenceFragment fragment = this.activity;

                if (fragment.E() != null) {
                    FragmentActivity fragmentActivity = fragment.E();
                    // The activity subtitle becomes a file-name prefix; this cast requires the
                    // host activity to be a SettingsActivity.
                    String logFilePrefix = ((SettingsActivity) fragment.E()).getSubtitle();
                    BaseApplication application = (BaseApplication) fragmentActivity.getApplication();
                    ExecutorService executorService = application.executor;
                    // The executor and main handler come from the shared application and are
                    // handed to LogExportTask.
                    Handler handler = application.mainHandler;

                    File externalFilesDir = fragmentActivity.getExternalFilesDir(null);
                    CartableDispatcher dispatcher = new CartableDispatcher(17, externalFilesDir);

                    ModeDispatcher dispatcher2 = new ModeDispatcher(24, fragmentActivity);
                    // Both dispatchers are built before this check, but only the export branch
                    // uses them. A null directory, which occurs when shared storage is
                    // unavailable, shows a toast instead.
                    if (externalFilesDir == null) {
                        Toast.makeText(
                                fragmentActivity,
                                ResStrings.activity_settings__message_no_log_file,
                                Toast.LENGTH_LONG).show();
                    } else {
                        DateFormat format = new SimpleDateFormat("yyyyMMdd_HH:mm", Locale.US);
                        // The name is Logs_, then the subtitle and an underscore when the subtitle
                        // is non-empty, then the time stamp and .zip. For example, subtitle Main
                        // gives Logs_Main_ followed by the stamp, and an empty subtitle gives
                        // Logs_ followed directly by the stamp. The stamp contains a colon from
                        // the HH:mm pattern.
                        String zipPath = externalFilesDir.getPath() + "/Logs_"
                                + (TextUtils.isEmpty(logFilePrefix) ? "" : logFilePrefix.concat("_"))
                                + format.format(new Date())
                                + ".zip";
                        new LogExportTask(dispatcher, new ExportAction(18), executorService, handler, dispatcher2, zipPath)
                                .execute();
                    }
                }
                return;
            }

            default: {
                FragmentActivity activity = this.activity.E();
                if (activity != null) {
                    // startActivity throws when no app can handle the intent; the catch logs the
                    // failure under showPrivacyPolicy() instead of letting it propagate.
                    try {
                        Intent intent2 = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://www.company.example/mobile-apps-privacy-policy/"));

                        activity.startActivity(intent2);
                    } catch (Exception exc) {
                        AppLogger.getInstance().logError("showPrivacyPolicy()", exc);
                    }
                }
                return;
            }
        }
    }
}
