/*
 * Abstract application base that, on process start, resets shared flags and the network handler's
 * request state, runs the subclass's initComponents, sets up the logger with the device id and
 * version code, applies the app locale and builds the analytics context. Once onCreate registers
 * it as the lifecycle callback, every activity created afterwards gets the same locale through
 * attachBaseContext. Subclasses supply the client type, config, versions and component setup.
 * initSession loads the stored account's cookies into CookieHttpClient. clearAppData wipes
 * preferences and, on request, provider content and cached headers.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;


import update.ClientType;

import core.AppConfig;

import access.AccessContext;
import accounts.KeyProvider;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.common.version.Versions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.AppLogger;

import androidx.core.os.HandlerCompat;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;


import provider.ProviderContract;



public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by the whole process: a fixed pool of four worker threads, and a handler whose
     * messages on the main looper are asynchronous, so they are not held back by synchronization
     * barriers.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    /**
     * Rebuilt on each initAnalytics call; stays null when KeyProvider returns no access context.
     */
    public AccessContext currentPage;

    /**
     * One static instance filled by the static block when the class loads, so every subclass sees
     * the same lists.
     */
    public static final Versions versions = new Versions();
    /**
     * Read once in onCreate from the account's "key_cache_time" user data; null when no account is
     * stored.
     */
    public String cacheTime;
    public static String resultText = "";

    static {
        versions.kernelVersions = new String[]{
                "V20220531",
                "V20230523",
                "V20231204",
                "V20231206",
                "V20250123",
        };

        versions.commonVersions = new String[]{
                "V20220830",
                "V20230517",
                "V20230807",
                "V20231130",
                "V20260310",
                "V20260721",
        };
    }

    public abstract ClientType getClient();

    public abstract AppConfig getConfig();

    public abstract Versions getVersions();

    /**
     * Called from onCreate after the network state reset and before the logger, locale and
     * analytics setup, so getConfig can rely on what it prepares.
     */
    public abstract void initComponents();

    @Override
    public void onCreate() {
        super.onCreate();

        // Cleared on every process start, before initComponents; CommonWorker reads the same
        // "config_changed" and "force_logout" names.
        KeyProvider.clearKey(this, "config_changed");
        KeyProvider.clearKey(this, "force_logout");

        // reset the network handler's state
        NetworkHandler.nextRequestId = 0;
        // The pending request map is emptied so old requests can be collected, and request ids
        // restart at 0.
        NetworkHandler.pendingHandlers.clear();

        initComponents();

        AppLogger logger = AppLogger.getInstance();
        // Can be null when external storage is unavailable; the logger fields are then left unset,
        // but logging is still switched on below.
        File externalFilesDir = this.getExternalFilesDir(null);
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // the id stays unset
        }
        String versionCode = "";
        try {
            // The int versionCode is turned into text by concatenation, so 42 becomes "42".
            versionCode = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty
        }
        if (externalFilesDir != null) {
            logger.directory = externalFilesDir;
            logger.payload = androidId;
            logger.version = versionCode;
        }
        AppLogger.enabled = true;

        // Only the in-place update of the application's own resources matters here; the returned
        // context is discarded.
        attachBaseContext(this, null);
        initAnalytics(true);

        Account account = KeyProvider.getAccount(this);
        cacheTime = account != null ? AccountManager.get(this).getUserData(account, "key_cache_time") : null;
        // Registered last, so only activities created after setup receive the locale in
        // onActivityCreated.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs before the activity sets its content, so its resources already use the app locale;
        // the uiMode is left unchanged.
        attachBaseContext(activity, null);
    }

    /**
     * The remaining callbacks are empty but required by the interface, and final so subclasses
     * cannot override them.
     */
    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a system change, passing newConfig so its uiMode replaces
        // the current one.
        attachBaseContext(this, newConfig);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The framework calls this before onCreate, so the application's base context is created
        // with the app locale from the start.
        super.attachBaseContext(attachBaseContext(base, null));
    }

    /**
     * Uses the shared app locale when "com.jaltetec.didgah.base" has a launch intent, and
     * otherwise falls back to fa/IRN. The method changes the process default locale and the
     * resources of base in place, and also returns a new context built with that locale. With a
     * null newConfig, the current uiMode is kept.
     */
    public static Context attachBaseContext(Context base, Configuration newConfig) {
        PackageManager packageManager = base.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.jaltetec.didgah.base");
        Locale locale = intent != null ? ProviderContract.getAppLocale(base) : new Locale("fa", "IRN");
        Locale.setDefault(locale);

        Resources resources = base.getResources();
        // The configuration is copied so the locale and uiMode are set on the copy, not on the
        // object returned by getConfiguration.
        Configuration locConfig = new Configuration(resources.getConfiguration());
        locConfig.setLocale(locale);

        if (newConfig != null) {
            locConfig.uiMode = newConfig.uiMode;
        }

        base.getResources().updateConfiguration(locConfig, base.getResources().getDisplayMetrics());
        return base.createConfigurationContext(locConfig);
    }

    /**
     * Does nothing for a null application or when no account is stored. Otherwise it initializes
     * the service URLs and CookieHttpClient, and then parses the "Full access" token stored for
     * the account into the shared cookies.
     */
    public static void initSession(Application application) {
        Account account = application != null ? KeyProvider.getAccount(application) : null;
        if (account == null) {
            return;
        }

        ServiceUrls.initialize(application);
        // reading this static field initializes its class
        ArrayList instances = CookieHttpClient.instances;
        // Holds the class lock so concurrent init calls on CookieHttpClient run one at a time.
        synchronized (CookieHttpClient.class) {
            CookieHttpClient.init(application);
        }

        String accountName = KeyProvider.getAccountName(application);
        // A new Account is built from the stored name and the fixed type "ir.jaltetec.didgah" for
        // the token lookup.
        Account authAccount = new Account(accountName, "ir.jaltetec.didgah");
        String cookiesStr = AccountManager.get(application).peekAuthToken(authAccount, "Full access");
        CookieHttpClient.cookies = CookieHttpClient.parseCookies(cookiesStr);
    }

    /**
     * Always clears "client_config" too; only the provider step is optional.
     */
    public void clearData(boolean clearProviders) {
        clearAppData(true, clearProviders);
    }

    public void clearAppData(boolean clearDefaultConfig, boolean clearProviders) {
        // commit() writes synchronously.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.edit().clear().commit();

        if (clearDefaultConfig) {
            // "client_persist_config" is never touched here, so the stored login time survives.
            SharedPreferences clientConfigSharedPreferences = this.getSharedPreferences("client_config", MODE_PRIVATE);
            clientConfigSharedPreferences.edit().clear().commit();
        }

        if (clearProviders) {
            // clear providers
            Uri baseUri = ProviderContract.BASE_URI;
            String selection = null;
            String[] selectionArgs = null;
            // Both provider tables are deleted with no selection or arguments.
            this.getContentResolver().delete(ProviderContract.CACHE_URI, selection, selectionArgs);
            this.getContentResolver().delete(ProviderContract.PREFERENCES_URI, selection, selectionArgs);

            // Each cached header value is set to null, so a later read finds none of them.
            ProviderContract.putHeaderValue(this, "header_key_hot_keys", null);
            ProviderContract.putHeaderValue(this, "header_key_priorities", null);
            ProviderContract.putHeaderValue(this, "header_key_signatures", null);
            ProviderContract.putHeaderValue(this, "header_key_softwares", null);
            ProviderContract.putHeaderValue(this, "header_key_staffs", null);
            ProviderContract.putHeaderValue(this, "header_key_staff_groups", null);
            ProviderContract.putHeaderValue(this, "header_key_file_types_validation_info", null);
        }
    }

    /**
     * currentPage is recomputed even when enabled is false. The analytics user id is set to its
     * title only when enabled is true and a context exists.
     */
    public final void initAnalytics(boolean enabled) {
        currentPage = KeyProvider.createAccessContext(this, getConfig());
        if (enabled && currentPage != null) {
            // obtain the FirebaseAnalytics instance
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            String title = currentPage.getTitle();
            analytics.setUserId(title);
        }
    }
}
