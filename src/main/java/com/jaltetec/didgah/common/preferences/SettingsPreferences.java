/*
 * Reads and writes the stored account name under one string key in a private shared-preferences
 * file, opening the file by name through the given context on each call.
 */
package com.jaltetec.didgah.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app keeps across logouts, in "client_persist_config" (clearAppData leaves that file).
 */
public final class SettingsPreferences {

    private SettingsPreferences() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
    }

    public static String getAccountName(Context context) {
        // Returns null until a name has been stored.
        return preferences(context).getString("account_name", null);
    }

    public static void setAccountName(Context context, String accountName) {
        // commit blocks until the value is written, and its boolean result is ignored.
        preferences(context).edit().putString("account_name", accountName).commit();
    }
}
