/*
 * Configures the ESS client on top of BaseApplication. A static block fills the shared Versions
 * object with the accepted server versions of each module, and the overrides report the ESS
 * config, the client type and that Versions object. clearData runs clearAppData with logout set,
 * which calls the base cleanup and then passes each of nine shortcuts with its logout message to
 * c5_2.T. After that it clears cookies and replaces the shared CookieHttpClient instance. onCreate
 * sets a static value on CartableFragment after base start-up.
 */
package com.jaltetec.didgah.ess;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.Versions;
import com.jaltetec.didgah.common.version.VersionModule;
import com.google.android.gms.internal.measurement.c5_2;

import java.util.ArrayList;

import app.network.handler.CookieHttpClient;

import cartable.CartableFragment;

import core.AppConfig;

import update.ClientType;

import shortcut.CommonShortcutManager;

public class ESSApplication extends BaseApplication {

    // Supported server versions of each module
    static {
        ArrayList<VersionModule> allModules = new ArrayList<>();
        String[] personalSystemVersions = {"V20220813", "V20230711", "V20231029"};
        // Writes into the Versions object held statically by BaseApplication, the same one
        // getVersions returns, so these arrays are filled before any instance of this class
        // exists.
        Versions versions = BaseApplication.versions;
        versions.personalSystemVersions = personalSystemVersions;
        versions.timeKeeperVersions = new String[]{"V20210401", "V20220924", "V20221225", "V20231029"};
        versions.assessmentVersions = new String[]{"V20180811", "V20231029", "V20260628"};
        versions.payrollVersions = new String[]{"V20180915", "V20231029"};
        versions.welfareVersions = new String[]{"V20190607", "V20231029", "V20260606"};
        versions.inventoryVersions = new String[]{"V20240909"};
        allModules.add(VersionModule.COMMON);
        allModules.add(VersionModule.PERSONNEL_SYSTEM);
        allModules.add(VersionModule.TIME_KEEPER);
        allModules.add(VersionModule.ASSESSMENT);
        allModules.add(VersionModule.PAYROLL);
        allModules.add(VersionModule.WELFARE);
        allModules.add(VersionModule.INVENTORY);
    }

    @Override
    public final void initComponents() {
        // Stores the label in a static field of BaseApplication rather than on this instance.
        BaseApplication.resultText = "ESS";
    }

    @Override
    public final AppConfig getConfig() {
        return AppConfig.ESS;
    }

    @Override
    public final ClientType getClient() {
        return ClientType.ESS;
    }

    @Override
    public final Versions getVersions() {
        return BaseApplication.versions;
    }

    @Override
    public final void clearData(boolean closeApp) {
        // logout is always true here, so the shortcut calls in clearAppData run on every clearData
        // call, and cookies are cleared only after them.
        clearAppData(true, closeApp);
        CookieHttpClient.clearCookies(this);
        // A fresh client built from null replaces the static instance, so later requests do not
        // reuse the client whose cookies were just cleared.
        CookieHttpClient.instance = CookieHttpClient.create(null);
    }

    @Override
    public final void clearAppData(boolean logout, boolean closeApp) {
        // The base cleanup runs first whatever logout is; the shortcut steps below follow only
        // when logout is true.
        super.clearAppData(logout, closeApp);
        if (!logout)
            return;
        // Each line builds the shortcut for one id and passes it, with a logout-specific message
        // string, to c5_2.T. The last id uses the shortcut_id_ prefix, unlike the others, so ids
        // must be copied exactly.
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_leave").build(this), getString(R.string.shortcut_disable_message__logout_create_leave));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_mission").build(this), getString(R.string.shortcut_disable_message__logout_create_mission));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_forgotten_log").build(this), getString(R.string.shortcut_disable_message__logout_create_forgotten_log));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_remote_work").build(this), getString(R.string.shortcut_disable_message__logout_create_remote_work));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_effective_event").build(this), getString(R.string.shortcut_disable_message__logout_create_effective_event));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_inn_request").build(this), getString(R.string.shortcut_disable_message__logout_create_inn_request));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_extra_work").build(this), getString(R.string.shortcut_disable_message__logout_create_extra_work_request));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_create_time_record").build(this), getString(R.string.shortcut_disable_message__logout_create_time_record_request));
        c5_2.T(this, CommonShortcutManager.createShortcutInfo(this, "shortcut_id_create_item_request").build(this), getString(R.string.shortcut_disable_message__logout_create_item_request));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so base start-up finishes before the static refreshCount on
        // CartableFragment is set to Integer.MIN_VALUE at each process start.
        CartableFragment.refreshCount = Integer.MIN_VALUE;
    }
}
