/*
 * Handles queued work for a serialized "mode" extra. A forced logout wipes app data and removes
 * the account, but only when such an account exists. A logout or remote-wipe request clears data
 * only when the stored account name no longer matches the current account. Whatever the mode, the
 * current account name is then saved to settings and the account is synced, so the next comparison
 * starts from fresh state.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.jaltetec.didgah.common.account.AccountHelper;
import com.jaltetec.didgah.common.preferences.SettingsPreferences;

import accounts.KeyProvider;

public class CommonService extends JobIntentService {
    /**
     * Set to true only when one of the two clear paths actually ran.
     */
    protected boolean logoutPerformed;

    @Override
    protected void onHandleWork(Intent intent) {
        CommonReceiver.ReceiverMode mode = (CommonReceiver.ReceiverMode) intent.getSerializableExtra("mode");
        // A FORCE_LOGOUT with no account skips this branch and also fails the else-if test, so
        // nothing is cleared.
        if (mode == CommonReceiver.ReceiverMode.FORCE_LOGOUT && AccountHelper.hasAccount(this, KeyProvider.ACCOUNT_TYPE, true)) {
            // forced logout
            ((BaseApplication) getApplication()).clearAppData(true, true);
            AccountHelper.removeAccount(this, KeyProvider.ACCOUNT_TYPE);
            logoutPerformed = true;
        } else if (mode == CommonReceiver.ReceiverMode.LOGOUT || mode == CommonReceiver.ReceiverMode.REMOTE_WIPE) {
            // just logout, only if an account changed
            if (hasAccountChanged()) {
                ((BaseApplication) getApplication()).clearData(true);
                logoutPerformed = true;
            }
        }

        // Runs after either branch, so a later LOGOUT sees no change unless the account name
        // differs again.
        SettingsPreferences.setAccountName(this, AccountHelper.getAccountName(this));
        AccountHelper.syncAccount(this, KeyProvider.ACCOUNT_TYPE);
    }

    private boolean hasAccountChanged() {
        // check if any account exist
        Account account = AccountHelper.getAccount(this);
        if (account == null)
            return true;

        // check if account is actually changed
        String currentUsername = SettingsPreferences.getAccountName(this);
        String newUsername = AccountHelper.getAccountName(this);
        // A missing stored name counts as a change, so the first run with no saved name clears
        // data.
        return currentUsername == null || !currentUsername.equals(newUsername);
    }
}
