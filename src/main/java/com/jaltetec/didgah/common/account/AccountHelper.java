package com.jaltetec.didgah.common.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import accounts.KeyProvider;
import provider.ProviderContract;

/**
 * The signed-in account of the companion app's type, as CommonService sees it.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    /**
     * Whether an account of the type exists: looked up afresh when refresh is true, otherwise from
     * the accounts KeyProvider last found.
     */
    public static boolean hasAccount(Context context, String accountType, boolean refresh) {
        if (refresh) {
            return AccountManager.get(context).getAccountsByType(accountType).length > 0;
        }
        synchronized (KeyProvider.accountCache) {
            for (Account account : KeyProvider.accountCache) {
                if (account.type.equals(accountType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void removeAccount(Context context, String accountType) {
        AccountManager manager = AccountManager.get(context);
        for (Account account : manager.getAccountsByType(accountType)) {
            manager.removeAccountExplicitly(account);
        }
        synchronized (KeyProvider.accountCache) {
            KeyProvider.accountCache.clear();
        }
    }

    public static Account getAccount(Context context) {
        return KeyProvider.getAccount(context);
    }

    public static String getAccountName(Context context) {
        return KeyProvider.getAccountName(context);
    }

    /**
     * Asks for a sync of the account's data with the shared provider.
     */
    public static void syncAccount(Context context, String accountType) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        if (accounts.length == 0) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(accounts[0], ProviderContract.AUTHORITY, extras);
    }
}
