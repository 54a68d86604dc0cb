/*
 * Reacts to a finished cache validation for the app configuration. When keys changed, it reads the
 * stored configuration JSON from the content provider, nulls the section matching each changed
 * key, and saves the result back. A staff change also clears application data and broadcasts a
 * config_changed event with the current config. It then requests the configuration with the
 * request code, activity, callback and access-code requests it was built with.
 */
package app.configcache;

import android.app.Application;
import android.database.Cursor;

import core.AppConfig;
import accounts.KeyProvider;
import app.jalterel.ConfigurationFetchCallback;
import db.JsonException;
import db.JsonParser;
import provider.ProviderContract;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.CommonConfigurationClientCachedDataCallback;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.MainActivity;

import java.util.List;

public final class ConfigurationCacheCallback extends CommonConfigurationClientCachedDataCallback {

    public final MainActivity mainActivity;
    public final Application application;
    public final ConfigurationFetchCallback callback;
    /**
     * Passed through unchanged to Configuration.getConfiguration at the end of validation.
     */
    public final AccessCode.AccessCodeRequest[] accessCodeRequests;

    public ConfigurationCacheCallback(
            MainActivity mainActivity,
            Application application,
            ConfigurationFetchCallback callback,
            AccessCode.AccessCodeRequest[] accessCodeRequests)
    {
        this.mainActivity = mainActivity;
        this.application = application;
        this.callback = callback;
        this.accessCodeRequests = accessCodeRequests;
    }

    @Override
    public final void onCacheHeadersValidated(int requestCode, List<String> changedKeys) {

        // A null or empty list means nothing changed, so the stored configuration is left as it is
        // and only the final request below runs.
        if (changedKeys != null && !changedKeys.isEmpty()) {
            // remove keys from configuration if changed
            Cursor cursor = mainActivity.getContentResolver().query(ProviderContract.CONFIGURATION_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only column 0 of the first row is read. The cursor is closed right after in
                    // this branch and also in the else branch, so it is released whether or not a
                    // row exists.
                    String configJson = cursor.getString(0);
                    cursor.close();

                    if (configJson != null) {
                        try {
                            // A parse failure is swallowed by the catch below. The stored
                            // configuration then stays unchanged and the steps that follow still
                            // run.
                            Configuration configuration = new JsonParser().fromJson(Configuration.class, configJson);

                            // Each changed key nulls one section. For example, changedKeys
                            // [key_staffs, key_hot_keys] clears staffs, the access codes and
                            // hotKeys, and keeps the rest. key_signatures has no branch, so a
                            // change to it alters nothing here.
                            if (changedKeys.contains("key_priorities"))
                                configuration.priorities = null;
                            if (changedKeys.contains("key_softwares"))
                                configuration.availableSoftware = null;
                            if (changedKeys.contains("key_staffs")) {
                                configuration.staffs = null;
                                configuration.clearAccessCodes();
                            }
                            if (changedKeys.contains("key_hot_keys"))
                                configuration.hotKeys = null;
                            if (changedKeys.contains("key_staff_groups"))
                                configuration.staffGroups = null;
                            if (changedKeys.contains("key_file_types_validation_info"))
                                configuration.fileTypeValidationInfo = null;

                            // Written once, after every matching section has been cleared.
                            ProviderContract.saveConfiguration(mainActivity, configuration);

                        } catch (JsonException ignored) {
                        }
                    }

                } else {
                    cursor.close();
                }
            }
        }

        // Checked apart from the block above, so it still runs when no cursor, row or parsable
        // JSON was found.
        if (changedKeys != null && changedKeys.contains("key_staffs")) {
            ((BaseApplication) application).clearAppData(false, true);
            // The config is read after the data clear above and is sent as the broadcast payload.
            AppConfig[] configArgs = {((BaseApplication) application).getConfig()};
            if (application != null) {
                KeyProvider.broadcast(
                        application,
                        "config_changed",
                        configArgs);
            }
        }

        // Reached on every path that does not throw, including a null changedKeys, so the fetch
        // callback is answered after each validation.
        Configuration.getConfiguration(
                requestCode,
                mainActivity,
                application,
                callback,
                accessCodeRequests);
    }
}
