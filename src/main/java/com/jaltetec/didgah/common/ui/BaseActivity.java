/*
 * A base activity that runs every screen through startup checks before calling onReady. onCreate
 * checks the APK signing certificate digest, finishing on a mismatch or on a debuggable build. It
 * then restores the for-result and night-mode state and reattaches the trial dialog listeners.
 * onStart checks the locale, the presence and version of the companion base package, the account,
 * the module versions, and any login or config change. Each failing check returns before onReady,
 * after showing a dialog, opening the account chooser, or restarting the task through restartApp.
 * While a for-result launch is pending, startedForResult suppresses these checks.
 */
package com.jaltetec.didgah.common.ui;

import app.dialog.SwitchConfigurationCallback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import core.AppConfig;
import base.DrawableRes;
import base.IdRes;
import base.ResStrings;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Command;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.version.ModuleType;
import com.jaltetec.didgah.ess.MainActivity;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AlertDialog;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.TaggedHolder;

import text.StringUtils;

import app.attachment.ActivityDialogClickListener;
import app.attachment.DialogCancelListener;
import app.attachment.ActivityCallbacks;

import app.attachment.ListDialogFragment;

import app.update.AppUpdateDialogFragment;
import app.update.AppUpdateInfo;

import androidx.core.view.ViewCompat;

import app.dialog.DialogItemClickListener;

import app.files.DialogDismissListener;

import app.callbacks.ComponentCallback;

import provider.ProviderContract;

import app.util.ActionCallback;
import util.ListUtils;

import logging.AppLogger;

import accounts.KeyProvider;

import error.ErrorInfo;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Set by startActivityForResult and cleared in onActivityResult; it is kept in the instance
     * state so the skip in onStart survives recreation.
     */
    public boolean                         startedForResult;
    /**
     * Read from the key_after_re_config extra, set to true after an account change, and written
     * back into the intent that restartApp sends.
     */
    public boolean                         afterReConfig;
    public FirebaseAnalytics firebaseAnalytics;

    public static final int                                  DEFAULT_FLAGS             = 0;
    /**
     * Holds the UI_MODE_NIGHT_MASK bits recorded at first creation; it is saved so a recreated
     * activity can detect a night-mode change.
     */
    public               int                                 lastNightModeFlag         = DEFAULT_FLAGS;
    public final         ActivityCallbacks appUpdateListener     = new ActivityCallbacks(this);
    /**
     * These listeners are created once per activity, and onCreate reattaches trialListener and
     * trialCompleteListener to restored trial dialogs.
     */
    public final         SwitchConfigurationCallback dialogDismissListener     = new SwitchConfigurationCallback(7, this);
    public final         ActivityDialogClickListener trialCompleteListener = new ActivityDialogClickListener(this, 1);
    public final         ActivityDialogClickListener trialListener         = new ActivityDialogClickListener(this, 2);

    @Override
    public final void attachBaseContext(Context baseContext)
    {
        // The base context must be wrapped before super receives it, because a ContextWrapper
        // accepts its base context only once.
        Context context = BaseApplication.attachBaseContext(baseContext, null);
        super.attachBaseContext(context);
    }

    @Override
    public final void setTitle(CharSequence title)
    {
        // The title is styled through ListUtils.toStyledText and goes to the support action bar
        // when one exists, otherwise to the window title; a null title passes through as null.
        ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.setTitle(title != null ? ListUtils.toStyledText(this, title.toString()) : null);
        else
            super.setTitle(title != null ? ListUtils.toStyledText(this, title.toString()) : null);
    }

    @Override
    public final void setTitle(int titleId)
    {
        // Resolves the resource to a styled string and reuses the CharSequence overload, so both
        // overloads follow the same path.
        setTitle(ListUtils.getStyledString(this, titleId));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BaseApplication.attachBaseContext(this, null);

        // The flag starts invalid, and only a matching certificate digest clears it.
        boolean invalidSignature = true;

        // The "debuggable" flag is set to 2
        boolean isDebugLoad = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // On a debuggable build the digest check is skipped and invalidSignature stays true, so
        // the activity shows the toast and finishes below.
        if (isDebugLoad)
        {
            Toast.makeText(this, ResStrings.error_app_signature_invalid, Toast.LENGTH_LONG).show();
        }
        else
        {
            try
            {
                PackageManager pm = getPackageManager();
                String packageName = getPackageName();
                Signature[] signatures;
                // Below API P the legacy GET_SIGNATURES list is used; from P on, the APK content
                // signers come from signingInfo.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    signatures = packageInfo.signatures;
                }
                else
                {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                    signatures = packageInfo.signingInfo.getApkContentsSigners();
                }

                for (Signature signature : signatures)
                {
                    // Each certificate is hashed with SHA-1 and Base64-encoded without line
                    // breaks, then compared to one fixed expected value; the first match ends the
                    // loop.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    String currentSignature = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                    if (TextUtils.equals(currentSignature, "o4T+GlDFTuxaQChKhYS4LXqlo/w="))
                    {
                        invalidSignature = false;
                        break;
                    }
                    else
                        invalidSignature = true;
                }
            }
            catch (Exception e)
            {
                // Any failure, such as a missing package or a null signingInfo, counts as an
                // invalid signature.
                invalidSignature = true;
            }

            if (invalidSignature)
                Toast.makeText(this, ResStrings.error_app_signature_invalid, Toast.LENGTH_LONG).show();
        }

        if (invalidSignature)
        {
            // Returning stops the rest of the setup from running on a finishing activity.
            finish();
            return;
        }

        Intent intent = getIntent();
        // This flag is later forwarded by restartApp, so it survives task restarts.
        afterReConfig = intent.getBooleanExtra("key_after_re_config", false);

        // A fresh start takes the current night bits, so the comparison below is false on first
        // creation; a restore reads the saved bits, with 0 when the key is missing.
        if (savedInstanceState != null)
        {
            startedForResult = savedInstanceState.getBoolean("key_start_activity_for_result", false);
            lastNightModeFlag = savedInstanceState.getInt("key_last_night_mode_flag");
        }
        else
            lastNightModeFlag = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;

        // rebind listeners
        ListDialogFragment fragment = (ListDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial");
        // Trial dialogs found by tag after recreation get the activity's current positive
        // listeners reattached.
        if (fragment != null)
        {
            fragment.positiveListener = trialListener;
        }

        fragment = (ListDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial_complete");
        if (fragment != null)
        {
            fragment.positiveListener = trialCompleteListener;
        }

        // If the night bits changed between save and now (for example from UI_MODE_NIGHT_NO 0x10
        // to UI_MODE_NIGHT_YES 0x20), the whole task is restarted; onCreate still continues
        // afterward.
        if (lastNightModeFlag != (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK))
            restartApp();

        // analytics
        ((BaseApplication) getApplication()).initAnalytics(false);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // handle window insets
        View contentView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new ComponentCallback(16, this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Both values are saved so onCreate can restore them after recreation.
        outState.putBoolean("key_start_activity_for_result", startedForResult);
        outState.putInt("key_last_night_mode_flag", lastNightModeFlag);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Only startedForResult is restored here; the night-mode flag is read in onCreate.
        startedForResult = savedInstanceState.getBoolean("key_start_activity_for_result", false);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode)
    {
        // A negative request code expects no result, so only codes of 0 or more mark a pending
        // result.
        if (requestCode >= 0)
            startedForResult = true;

        super.startActivityForResult(intent, requestCode);
    }

    public void onReady() { }

    @Override
    public void onStart()
    {
        super.onStart();

        // While a result is pending, the checks are skipped so they do not run ahead of
        // onActivityResult.
        if (startedForResult)
            return;

        Locale defaultLocale = Locale.getDefault();
        // Whether the base package has a launch intent decides the locale source: the provider's
        // locale when it is installed, otherwise a fixed fa/IRN locale.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base");
        Locale appLocale = intent != null ? ProviderContract.getLocale(this) : new Locale("fa", "IRN");
        // On a mismatch, the application context is wrapped again and the task restarted so every
        // screen uses the new locale.
        if (!defaultLocale.equals(appLocale))
        {
            BaseApplication.attachBaseContext(getApplication(), null);
            restartApp();
            return;
        }

        boolean hasCorrectDidgahVersion = false;
        // DidgahHelpActivity skips the base-package check. Otherwise the package must be
        // launchable with versionCode at least 20800, so 20799 fails and 20800 passes.
        if (this instanceof DidgahHelpActivity)
            hasCorrectDidgahVersion = true;
        else if (getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base") != null)
        {
            try
            {
                PackageInfo info = getPackageManager().getPackageInfo("com.jaltetec.didgah.base", 0);
                int versionCode = info.versionCode;
                hasCorrectDidgahVersion = versionCode >= 20800;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                hasCorrectDidgahVersion = false;
            }
        }

        if (!hasCorrectDidgahVersion)
        {
            // A launcher start shows a download dialog; any other start restarts the task through
            // restartApp.
            if (isLauncherLaunch())
                showUpdateDialog("https://www.vendor.example/apps/android/app/", ResStrings.dialog_didgah_not_installed__message);
            else
                restartApp();
            return;
        }

        // Short-circuit evaluation means checkVersion runs only after checkAccount passes.
        if (!checkAccount() || !checkVersion()) return;

        if (requiresAccount())
        {
            // The literal file name is not empty, so the named preferences file is always used,
            // the same file as below.
            SharedPreferences preferences = TextUtils.isEmpty("client_persist_config")
                    ? PreferenceManager.getDefaultSharedPreferences(this)
                    : getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
            String lastLoginTime = preferences.getString("login_time", null);
            final String nextLoginTime = KeyProvider.getLoginTime(this);
            boolean configChanged = KeyProvider.getFlag(this, "config_changed", ((BaseApplication) getApplication()).getConfig(), false);
            boolean accountChanged = false;
            // The account counts as changed when no login time is stored yet or the stored one
            // differs from KeyProvider's current login time.
            accountChanged = lastLoginTime == null || !lastLoginTime.equals(nextLoginTime);
            if (configChanged || accountChanged)
            {
                // Clearing config_changed before the restart keeps the next onStart from taking
                // this branch again.
                KeyProvider.clearFlag(this, "config_changed", ((BaseApplication) getApplication()).getConfig());

                // An account change clears all data and records the new login time; a config-only
                // change calls clearAppData instead and leaves login_time as it is.
                if (accountChanged)
                {
                    KeyProvider.clearFlag(this, "force_logout", ((BaseApplication) getApplication()).getConfig());

                    ((BaseApplication) getApplication()).clearData(false);

                    @SuppressLint("CommitPrefEdits")
                    SharedPreferences pref = TextUtils.isEmpty("client_persist_config")
                            ? PreferenceManager.getDefaultSharedPreferences(this)
                            : getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the new login time is stored before
                    // restartApp finishes this activity.
                    pref.edit().putString("login_time", nextLoginTime).commit();

                    // Set to true so restartApp passes it to the new task.
                    afterReConfig = true;
                }
                else
                    ((BaseApplication) getApplication()).clearAppData(false, false);

                restartApp();
                return;
            }

            // When force_logout is set, data and both flags are cleared, then the task restarts.
            boolean mustForceManualLogoutApp = KeyProvider.getFlag(this, "force_logout", ((BaseApplication) getApplication()).getConfig(), false);
            if (mustForceManualLogoutApp)
            {
                ((BaseApplication) getApplication()).clearData(false);
                KeyProvider.clearFlag(this, "config_changed", ((BaseApplication) getApplication()).getConfig());
                KeyProvider.clearFlag(this, "force_logout", ((BaseApplication) getApplication()).getConfig());

                restartApp();
                return;
            }
        }

        // The update check is skipped on ChangeHistoryActivity and while an update dialog with
        // this tag already exists.
        if (!(this instanceof ChangeHistoryActivity) && getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") == null)
        {
            Application application = getApplication();
            ActivityCallbacks listener = appUpdateListener;
            try
            {
                // The installed versionCode is passed so the check can compare it with available
                // updates.
                AppUpdateInfo.checkUpdateIfNeeded(application, listener,
                        application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode, false);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // A failed package lookup is reported to the same listener that receives update
                // results.
                listener.onExceptionOccurred(0, new ErrorInfo(e));
            }
        }

        // onReady is reached only after every check has passed; subclasses override it to start
        // their own work.
        onReady();
    }

    public final void showAppUpdateDialog(AppUpdateInfo info)
    {
        // The tag lookup prevents stacking a second update dialog.
        if (getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") != null) return;

        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_app_update", info);
        fragment.y0(args);

        fragment.updateHolder = new TaggedHolder(this, info, 13, false);
        // Any exception from showing the dialog is swallowed, so the update prompt is best effort.
        try
        {
            fragment.J0(getSupportFragmentManager(), "tag_dialog_app_update");
        }
        catch (Exception e)
        {
            // ignored
        }
    }

    /**
     * Returns true when no account is required or when no module blocks; every failure shows a
     * dialog or restarts the task, then returns false.
     */
    public final boolean checkVersion()
    {
        boolean checkPass = false;

        if (requiresAccount())
        {
            AppConfig config = ((BaseApplication) getApplication()).getConfig();
            Map<AppConfig, List<ModuleType>> appVersionMatrix = KeyProvider.getModuleVersions(this);
            // A missing version matrix, or no entry for the current config, means the software is
            // unavailable.
            if (appVersionMatrix != null && appVersionMatrix.containsKey(config))
            {
                List<ModuleType> authorizedModules = appVersionMatrix.get(config);
                if (authorizedModules != null && !authorizedModules.isEmpty())
                {
                    // hasNewServer becomes true as soon as any authorized module is neither KERNEL
                    // nor COMMON.
                    boolean hasNewServer = false;
                    for (ModuleType moduleType : authorizedModules)
                    {
                        if (moduleType != ModuleType.KERNEL && moduleType != ModuleType.COMMON)
                        {
                            hasNewServer = true;
                            break;
                        }
                    }

                    // A list holding only KERNEL and COMMON is accepted only for the DIDGAH
                    // config.
                    if (!hasNewServer && ((BaseApplication) getApplication()).getConfig() != AppConfig.DIDGAH)
                    {
                        showErrorDialog(ResStrings.dialog_software_not_available__message);
                        return checkPass;
                    }

                    boolean hasEmptyVersion = false;
                    String license = null;
                    // For each module, a null version is skipped, an empty one sets
                    // hasEmptyVersion, and "C" or "S" is recorded as license; KERNEL and COMMON
                    // are ignored when hasNewServer is true. "S" stops the loop, so it wins over
                    // "C". For example, with KERNEL "S" and another module "C", license ends as
                    // "C".
                    for (ModuleType moduleType : authorizedModules)
                    {
                        String moduleVersion = android.support.v4.media.session.g_2.O(getApplication(), moduleType);
                        if (moduleVersion == null)
                            continue;
                        else if (moduleVersion.isEmpty())
                            hasEmptyVersion = true;
                        else if (!(hasNewServer && (moduleType == ModuleType.KERNEL || moduleType == ModuleType.COMMON)) &&
                                 (moduleVersion.equals("C") || moduleVersion.equals("S")))
                        {
                            license = moduleVersion;
                            if (moduleVersion.equals("S"))
                                break;
                        }
                    }

                    // && binds tighter than ||, so any license fails, while an empty version fails
                    // only when the version check is not skipped.
                    if (license != null || hasEmptyVersion && !ListUtils.isVersionCheckSkipped(getApplication()))
                    {
                        // Only a launcher start shows a dialog, and license "S" asks for an app
                        // update; any other start restarts the task through restartApp.
                        if (isLauncherLaunch())
                        {
                            if (license != null)
                            {
                                if (license.equals("S"))
                                    showUpdateDialog("https://play.google.com/store/apps/details?id=com.jaltetec.didgah.ess", ResStrings.dialog_app_must_update__message);
                                else
                                    showErrorDialog(ResStrings.dialog_server_must_update__message);
                            }
                            else
                                showErrorDialog(ResStrings.dialog_software_not_available__message);
                        }
                        else
                            restartApp();
                    }
                    else
                        checkPass = true;
                }
                else
                    showErrorDialog(ResStrings.dialog_software_not_available__message);
            }
            else
                showErrorDialog(ResStrings.dialog_software_not_available__message);
        }
        else
            checkPass = true;

        return checkPass;
    }

    public final boolean checkAccount()
    {
        boolean checkPass = false;

        // With no stored account name, a launcher start opens the system account chooser filtered
        // to this account type, and other starts restart; both return false.
        if (requiresAccount() && KeyProvider.getAccountName(this) == null)
        {
            if (isLauncherLaunch())
            {
                Bundle options = new Bundle();
                Intent intent = AccountManager.newChooseAccountIntent(
                        null,
                        null,
                        new String[] { "ir.jaltetec.didgah" },
                        null,
                        null,
                        null,
                        options
                );
                // Request code 65535 is handled in onActivityResult and, being non-negative, also
                // sets startedForResult.
                startActivityForResult(intent, 65535);
            }
            else
                restartApp();
        }
        else
        {
            String accountName = KeyProvider.getAccountName(this);
            if (!TextUtils.isEmpty(accountName))
            {
                Account account = new Account(accountName, "ir.jaltetec.didgah");

                AccountManager accountManager = AccountManager.get(this);
                // A missing account_version is invalid, a parsed value of 1 or more is valid, and
                // unparsable text counts as valid; for example "0" fails, while "2" and "x" pass.
                String strVersion = accountManager.getUserData(account, "account_version");
                boolean accountVersionValid = false;
                if (strVersion != null)
                {
                    try
                    {
                        int version = Integer.parseInt(strVersion);
                        accountVersionValid = version >= 1;
                    }
                    catch (Exception e)
                    {
                        accountVersionValid = true;
                    }
                }

                // An outdated account clears app data and logs out, and checkAccount returns
                // false. An empty account name or a screen that needs no account passes.
                if (!accountVersionValid)
                {
                    ((BaseApplication) getApplication()).clearAppData(false, true);

                    ActivityCallbacks logoutCallback = new ActivityCallbacks(this);
                    KeyProvider.logout(this, KeyProvider.getAccountName(this), logoutCallback);
                }
                else
                    checkPass = true;
            }
            else
                checkPass = true;
        }

        return checkPass;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cleared before handling, so the next onStart runs the checks again.
        startedForResult = false;

        super.onActivityResult(requestCode, resultCode, data);

        // For the account chooser, OK restarts the task to run the checks with the chosen account,
        // and any other result finishes.
        if (requestCode == 65535 && resultCode == RESULT_OK)
            restartApp();
        else if (requestCode == 65535)
            finish();
        else if (requestCode == 65534 && resultCode == RESULT_OK)
        {
            // Logs whether the logout extra reported success, then a launcher start asks for an
            // account again through checkAccount.
            String activityIdentifier = this.getLocalClassName();
            boolean success = data.getBooleanExtra("key_logout_successful", false);
            AppLogger.getInstance().log(StringUtils.concat(activityIdentifier, ".onActivityResult()"), success ? "logout successful." : "logout failed.");

            if (isLauncherLaunch())
                checkAccount();
            else
                restartApp();
        }
    }

    public boolean requiresAccount()
    {
        // Only OnBoardingActivity opts out here; subclasses may override this.
        return !(this instanceof OnBoardingActivity);
    }

    public final void logAnalyticsEvent(@NonNull String event, Bundle params)
    {
        // The field is null when onCreate returned early before assigning it.
        if (firebaseAnalytics != null)
        {
            firebaseAnalytics.logEvent(event, params);
        }
    }

    public final void showUpdateDialog(final String url, @StringRes int messageRes)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        SpannableString message = ListUtils.getStyledString(this, messageRes);
        builder.setMessage(message);
        // The positive listener receives the url, and the negative one is bound to this activity.
        builder.setPositiveButton(ResStrings.dialog__positive_button_title_yes, new DialogItemClickListener(12, this, url));
        builder.setNegativeButton(ResStrings.dialog__negative_button_title_no, new ActivityDialogClickListener(this, 0));

        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogCancelListener(0, this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void showErrorDialog(@StringRes int messageRes)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        SpannableString message = ListUtils.getStyledString(this, messageRes);
        builder.setMessage(message);
        builder.setPositiveButton(ResStrings.dialog_software_not_available__button_positive, null);

        Dialog dialog = builder.create();
        // The dismiss listener fires for the button and for back, since touches outside are
        // disabled.
        dialog.setOnDismissListener(new DialogDismissListener(2, this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns true only for full access, after running the optional callback; a null result
     * returns false without logging.
     */
    public final boolean handleAccessResult(Configuration.AccessResult accessResult, Command command, ActionCallback callback)
    {
        if (accessResult == null)
            return false;

        // Logs a "command" analytics event for every command except SendItemRequest,
        // ApplyItemRequest and SendDraft.
        if (command != null && !TextUtils.equals(command.getCommandName(), "SendItemRequest") && !TextUtils.equals(command.getCommandName(), "ApplyItemRequest") && !TextUtils.equals(command.getCommandName(), "SendDraft"))
        {
            Bundle params = new Bundle();
            params.putString("name", command.getCommandName());
            logAnalyticsEvent("command", params);
        }

        switch (accessResult)
        {
            case HAS_FULL_ACCESS:
            {
                if (callback != null)
                    callback.execute();

                return true;
            }
            // This tag lets onCreate reattach trialListener when the dialog is restored.
            case HAS_NOT_SUBSCRIPTION:
            {
                ListDialogFragment listDialogFragment = new ListDialogFragment();
                listDialogFragment.messageRes = ResStrings.dialog__upgrade_standard_subscription_type;
                listDialogFragment.message = null;
                listDialogFragment.positiveText = getString(ResStrings.dialog__positive_button_title_yes);
                listDialogFragment.positiveListener = trialListener;
                listDialogFragment.negativeText = getString(ResStrings.dialog__negative_button_title_no);
                listDialogFragment.negativeListener = null;
                listDialogFragment.cancelableOnTouchOutside = true;

                listDialogFragment.J0(getSupportFragmentManager(), "tag_dialog_register_trial");
                return false;
            }
            case HAS_NOT_ACCESS:
            {
                ListDialogFragment listDialogFragment = new ListDialogFragment();
                listDialogFragment.messageRes = ResStrings.dialog__has_no_access;
                listDialogFragment.message = null;
                listDialogFragment.positiveText = getString(ResStrings.dialog__positive_button_title_confirm);
                listDialogFragment.positiveListener = null;

                listDialogFragment.J0(getSupportFragmentManager(), "tag_dialog_has_not_access");
                return false;
            }
        }

        return false;
    }

    /**
     * Starts the main activity as the root of a new task, which clears the existing task, then
     * finishes this one.
     */
    public final void restartApp()
    {
        Intent intent = getMainActivityIntent();
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Extras are copied first, so the explicit afterReConfig overrides any copied
        // key_after_re_config.
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        intent.putExtra("key_after_re_config", afterReConfig);

        startActivity(intent);
        finish();
    }

    /**
     * Subclasses can override this to change where restartApp goes.
     */
    public Intent getMainActivityIntent()
    {
        return new Intent(this, MainActivity.class);
    }

    public boolean isLauncherLaunch()
    {
        // A launcher category marks a start from the home screen; other starts restart the task
        // instead of showing dialogs.
        return getIntent().hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Shows the badge when the latest version stored in client_config is above the installed
     * versionCode. For example, 0 hides it without a lookup, and 120 against installed 118 shows
     * it.
     */
    public static void showNewVersionBadge(MainActivity mainActivity, NavigationView navigationView)
    {
        if (navigationView == null)
            return;

        Menu menu = navigationView.getMenu();
        if (menu == null)
            return;

        String preferencesName = "client_config";
        SharedPreferences pref = TextUtils.isEmpty(preferencesName)
                ? PreferenceManager.getDefaultSharedPreferences(mainActivity)
                : mainActivity.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        int appVersion = pref.getInt("key_latest_version", 0);

        try
        {
            boolean hasNewVerion = appVersion > 0;
            if (hasNewVerion)
            {
                PackageManager pm = mainActivity.getPackageManager();
                String packageName = mainActivity.getPackageName();
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                hasNewVerion = appVersion > info.versionCode;
            }

            MenuItem menuItem = menu.findItem(IdRes.menu_navigation_drawer__item_changes_history);
            if (menuItem != null)
            {
                ImageView ivNewVersion = (ImageView) menuItem.getActionView();
                if (ivNewVersion != null)
                {
                    ivNewVersion.setImageResource(DrawableRes.ic_new_version_available);
                    // INVISIBLE keeps the action view's space when there is no newer version; a
                    // failed package lookup leaves the badge unchanged.
                    ivNewVersion.setVisibility(hasNewVerion ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
        catch (PackageManager.NameNotFoundException ignored)
        {
        }
    }
}
