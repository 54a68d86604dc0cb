/*
 * Background job queued by CommonReceiver that logs the user out or keeps data, depending on the
 * integer "key_mode" input, and acts only when the application context is a BaseApplication. Mode
 * 2 wipes all data and drops the "force_logout" flag when that flag is set. Modes 0 and 1 wipe
 * data when no account exists or when the login time differs from the one saved by the previous
 * run. Afterwards it saves the current login time and adds the current config to the account's
 * JSON "config_changed" list. It always reports success.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.Data;

import core.AppConfig;

import accounts.KeyProvider;

import db.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonWorker extends Worker {
    public CommonWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        Context context = getApplicationContext();

        if (context instanceof BaseApplication) {
            Data inputData = getInputData();
            Object defaultMode = 0;
            Object modeValue = inputData.getKeyValueMap().get("key_mode");
            // A missing key or any non-Integer value falls back to mode 0; a stored 2 gives mode
            // 2.
            int mode = ((Number) (modeValue instanceof Integer ? modeValue : defaultMode)).intValue();
            // The labeled block lets a forced logout skip the login-time check. When mode is 2 but
            // the flag is absent, that check does not match either, so nothing is cleared.
            handled:
            {
                if (mode == 2) {
                    BaseApplication application = (BaseApplication) context;
                    if (KeyProvider.containsConfig(context, "force_logout", application.getConfig(), true)) {
                        application.clearAppData(true, true);
                        KeyProvider.removeConfig(context, "force_logout", application.getConfig());
                        break handled;
                    }
                }
                if (mode == 0 || mode == 1) {
                    if (KeyProvider.getAccount(context) != null) {
                        // Kept in "client_persist_config", which clearAppData never clears, so it
                        // survives the wipe.
                        String lastLoginTime = context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).getString("login_time", null);
                        String currentLoginTime = KeyProvider.getLoginTime(context);
                        // A stored "A" with a current "B" clears the data; a null stored value
                        // also clears it.
                        if (lastLoginTime == null || !lastLoginTime.equals(currentLoginTime)) {
                            ((BaseApplication) context).clearData(true);
                        }
                    } else {
                        ((BaseApplication) context).clearData(true);
                    }
                }
            }
            // Saved after any clearing, so a later run with the same login time leaves the data
            // alone.
            String loginTime = KeyProvider.getLoginTime(context);
            context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit().putString("login_time", loginTime).commit();
            AppConfig config = ((BaseApplication) context).getConfig();
            Account account = KeyProvider.getAccount(context);
            if (account != null) {
                String configChangedSource = AccountManager.get(context).getUserData(account, "config_changed");
                // An empty or missing value starts a new list; otherwise the JSON array is parsed
                // into a list that can be changed.
                List<AppConfig> configChangedList = TextUtils.isEmpty(configChangedSource) ?
                        new ArrayList<>() :
                        new ArrayList<>(Arrays.asList(new JsonParser().fromJson(AppConfig[].class, configChangedSource)));
                // Relies on AppConfig equality, so a config already in the list is not added
                // twice.
                if (!configChangedList.contains(config)) {
                    configChangedList.add(config);
                }
                AccountManager.get(context).setUserData(account, "config_changed", new JsonParser().toJson(configChangedList));
            }
        }
        // Success is returned even when the context is not a BaseApplication and nothing ran.
        return Result.success();
    }
}
