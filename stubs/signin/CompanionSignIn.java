// Stand-in for the companion sign-in app (package com.jaltetec.didgah.base), which is not part of
// this project: on the Robolectric device it marks that package installed and makes the account of
// type "ir.jaltetec.didgah" the way that app does, signed in at the HR server replacement.
package signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class CompanionSignIn
{
    public static final String ACCOUNT_TYPE = "ir.jaltetec.didgah";
    public static final String TOKEN_TYPE = "Full access";
    public static final String COMPANION_PACKAGE = "com.jaltetec.didgah.base";
    public static final int COMPANION_VERSION = 20800;

    private CompanionSignIn()
    {
    }

    /**
     * Signs the user in at serverName (host:port, plain http) and stores the account: user data
     * serverName, ssl and every entry of the server's sign-in reply (account_version, the module
     * matrix, availableModules, displayName), the sign-in time (login_time), and the session cookie as the "Full access" token.
     */
    public static Account signIn(Context context, String serverName, String userName, String password) throws Exception
    {
        installCompanion(context);
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + serverName + "/api/didgah/core/kernel/mobile/authentication/SignIn").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        JsonObject body = new JsonObject();
        body.addProperty("UserName", userName);
        body.addProperty("Password", password);
        try (OutputStream out = c.getOutputStream())
        {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200)
            throw new IOException("Sign-in refused: " + c.getResponseCode());
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        JsonObject reply;
        try (InputStream in = c.getInputStream())
        {
            reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }

        AccountManager manager = AccountManager.get(context);
        Account account = new Account(userName, ACCOUNT_TYPE);
        manager.addAccountExplicitly(account, password, null);
        manager.setUserData(account, "serverName", serverName);
        manager.setUserData(account, "ssl", "false");
        for (Map.Entry<String, JsonElement> e : reply.entrySet())
            manager.setUserData(account, e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        // The sign-in app records when the user signed in; the app restarts once on a new time.
        manager.setUserData(account, "login_time", String.valueOf(System.currentTimeMillis()));
        manager.setAuthToken(account, TOKEN_TYPE, cookie);
        return account;
    }

    /** Marks the companion package installed, with a launcher activity, at the version the app needs. */
    public static void installCompanion(Context context) throws Exception
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = COMPANION_PACKAGE;
        info.versionCode = COMPANION_VERSION;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = COMPANION_PACKAGE;
        ComponentName launcher = new ComponentName(COMPANION_PACKAGE, COMPANION_PACKAGE + ".SignInActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Robolectric's package manager (a test-scope library, so reached by name).
        Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", PackageManager.class).invoke(null, pm);
        shadow.getClass().getMethod("installPackage", PackageInfo.class).invoke(shadow, info);
        shadow.getClass().getMethod("addActivityIfNotPresent", ComponentName.class).invoke(shadow, launcher);
        shadow.getClass().getMethod("addIntentFilterForActivity", ComponentName.class, IntentFilter.class).invoke(shadow, launcher, filter);
    }
}
