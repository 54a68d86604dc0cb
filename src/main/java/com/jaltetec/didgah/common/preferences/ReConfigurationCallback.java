/*
 * Handles the result of a reconfiguration started from the settings fragment. Errors are shown
 * through that fragment's error handler. On success the activity stops listening to
 * client_persist_config and app data is cleared. The account is then marked with a config_changed
 * value, and the app restarts at MainActivity.
 */
package com.jaltetec.didgah.common.preferences;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import resources.ConfigChange;

import accounts.KeyProvider;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.ess.MainActivity;

import error.ErrorInfo;

import db.JsonParser;

import java.util.ArrayList;

public final class ReConfigurationCallback extends ConfigurationCallbackWrapper {
    public final SettingsActivity.MainPreferenceFragment fragment;

    public ReConfigurationCallback(SettingsActivity.MainPreferenceFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public final void onExceptionOccurred(int reqId, ErrorInfo error) {
        fragment.errorHandler.showError(fragment.E(), error, "SettingsActivity$ConfigurationCallback.onExceptionOccurred()");
    }

    @Override
    public final void onReConfigurationDone(int reqId) {
        SettingsActivity.MainPreferenceFragment fragment = this.fragment;
        // When E() returns null nothing is done, so data is not cleared and no restart happens.
        if (fragment.E() == null)
            return;
        SettingsActivity settingsActivity = (SettingsActivity) fragment.E();
        int defaultRequestCode = SettingsActivity.DEFAULT_REQUEST_CODE;
        // This runs before clearAppData, so any client_persist_config writes made during clearing
        // do not reach the activity's listener.
        settingsActivity.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(settingsActivity);
        ((BaseApplication) fragment.E().getApplication()).clearAppData(false, true);
        FragmentActivity activity = fragment.E();
        if (activity == null) {
            ArrayList accountCache = KeyProvider.accountCache;
        } else {
            Account account = KeyProvider.getAccount(activity);
            // Without an account, the config_changed marker is not stored.
            if (account != null)
                AccountManager.get(activity).setUserData(account, "config_changed", new JsonParser().toJson(ConfigChange.value));
        }
        Activity runningActivity = (Activity) fragment.E();
        if (runningActivity != null) {
            ((BaseApplication) runningActivity.getApplication()).getClass();
            // makeRestartActivityTask together with CLEAR_TOP and NEW_TASK starts MainActivity as
            // the root of a fresh task, clearing the existing stack.
            Intent i = Intent.makeRestartActivityTask(new Intent(runningActivity, MainActivity.class).getComponent());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The original extras are carried over, and the restart is marked with
            // key_after_re_config.
            if (runningActivity.getIntent().getExtras() != null)
                i.putExtras(runningActivity.getIntent().getExtras());
            i.putExtra("key_after_re_config", true);
            runningActivity.startActivity(i);
            // The old activity is finished so it does not remain behind the restarted task.
            runningActivity.finish();
        }
    }
}
