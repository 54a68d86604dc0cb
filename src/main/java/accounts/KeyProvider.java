package accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;
import com.jaltetec.didgah.common.version.ModuleType;
import com.jaltetec.didgah.common.version.ProductType;
import com.jaltetec.didgah.common.version.ServiceModule;
import com.jaltetec.didgah.common.version.ServiceType;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import access.AccessContext;
import core.AppConfig;
import db.JsonException;
import db.JsonParser;
import error.ErrorInfo;

/**
 * The signed-in account (type "ir.jaltetec.didgah", made by the companion sign-in app) and what
 * the app keeps in its user data:
 * - "moduleVersions": JSON {config: {service name: version}}, the services each app may use and
 *   their server versions;
 * - "availableModules": AvailableMobileModulesHolder, the subscription per app;
 * - "login_time": when the user last signed in;
 * - flag lists ("config_changed", "force_logout", ...): JSON arrays of the configs a flag is raised
 *   for;
 * - the "Full access" auth token: the session cookies.
 */
public final class KeyProvider {

    public static final String ACCOUNT_TYPE = "ir.jaltetec.didgah";
    public static final String TOKEN_TYPE = "Full access";

    /** The accounts last found, newest lookup first. */
    public static final ArrayList<Account> accountCache = new ArrayList<>();
    public static final ArrayList<Account> items = accountCache;

    private KeyProvider() {
    }

    public static Account getAccount(Context context) {
        if (context == null)
            return null;
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        synchronized (accountCache) {
            accountCache.clear();
            accountCache.addAll(Arrays.asList(accounts));
        }
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static String getAccountName(Context context) {
        Account account = getAccount(context);
        return account != null ? account.name : null;
    }

    private static String getData(Context context, String key) {
        Account account = getAccount(context);
        return account == null ? null : AccountManager.get(context).getUserData(account, key);
    }

    private static void setData(Context context, String key, String value) {
        Account account = getAccount(context);
        if (account != null)
            AccountManager.get(context).setUserData(account, key, value);
    }

    public static String getLoginTime(Context context) {
        return getData(context, "login_time");
    }

    // ---- session cookies

    public static void saveCookies(Context context, String cookies) {
        Account account = getAccount(context);
        if (account != null)
            AccountManager.get(context).setAuthToken(account, TOKEN_TYPE, cookies);
    }

    public static void store(Context context, String cookies) {
        saveCookies(context, cookies);
    }

    /**
     * Asks the account's authenticator for a new session in place of the refused one.
     */
    public static void login(Context context, String accountName, LoginCallback callback) {
        AccountManager manager = AccountManager.get(context);
        Account account = new Account(accountName, ACCOUNT_TYPE);
        String old = manager.peekAuthToken(account, TOKEN_TYPE);
        if (old != null)
            manager.invalidateAuthToken(ACCOUNT_TYPE, old);
        manager.getAuthToken(account, TOKEN_TYPE, null, false, future -> {
            try {
                Bundle result = future.getResult();
                if (result.getString(AccountManager.KEY_AUTHTOKEN) == null)
                    throw new IllegalStateException("No session for " + accountName);
                callback.installProfileAndCheckStartup();
            } catch (Exception e) {
                callback.handleNetworkError(new ErrorInfo(e));
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Removes the account; the callback hears whether it went.
     */
    public static void logout(Context context, String accountName, AccountExistenceCallback callback) {
        AccountManager.get(context).removeAccount(new Account(accountName, ACCOUNT_TYPE), null, future -> {
            try {
                if (future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
                    callback.onCheckSucceeded();
                else
                    callback.onCheckFailed(new ErrorInfo(new IllegalStateException("The account was not removed")));
            } catch (Exception e) {
                callback.onCheckFailed(new ErrorInfo(e));
            }
        }, new Handler(Looper.getMainLooper()));
    }

    // ---- flags kept per config

    private static LinkedHashSet<String> readFlag(Context context, String key) {
        String json = getData(context, key);
        LinkedHashSet<String> configs = new LinkedHashSet<>();
        try {
            String[] stored = json == null ? null : new JsonParser().parse(String[].class, json);
            if (stored != null)
                configs.addAll(Arrays.asList(stored));
        } catch (JsonException ignored) {
            // an unreadable flag counts as not raised
        }
        return configs;
    }

    private static void writeFlag(Context context, String key, LinkedHashSet<String> configs) {
        setData(context, key, configs.isEmpty() ? null : new JsonParser().toJson(configs));
    }

    /**
     * Whether the flag is raised for config; defaultValue when there is no account.
     */
    public static boolean getFlag(Context context, String key, AppConfig config, boolean defaultValue) {
        if (getAccount(context) == null)
            return defaultValue;
        return readFlag(context, key).contains(config.name());
    }

    public static boolean containsConfig(Context context, String key, AppConfig config, boolean defaultValue) {
        return getFlag(context, key, config, defaultValue);
    }

    public static void clearFlag(Context context, String key, AppConfig config) {
        LinkedHashSet<String> configs = readFlag(context, key);
        if (configs.remove(config.name()))
            writeFlag(context, key, configs);
    }

    public static void removeConfig(Context context, String key, AppConfig config) {
        clearFlag(context, key, config);
    }

    public static void broadcast(Context context, String key, AppConfig[] configs) {
        LinkedHashSet<String> raised = readFlag(context, key);
        for (AppConfig config : configs)
            raised.add(config.name());
        writeFlag(context, key, raised);
    }

    public static void saveReinitCause(Context context, String key, AppConfig config) {
        broadcast(context, key, new AppConfig[]{config});
    }

    /**
     * Lowers the flag for every config.
     */
    public static void clearKey(Context context, String key) {
        setData(context, key, null);
    }

    // ---- services and subscription

    private static Map<String, Map<String, String>> moduleMatrix(Context context) {
        String json = getData(context, "moduleVersions");
        try {
            Map<String, Map<String, String>> matrix = json == null ? null
                    : (Map<String, Map<String, String>>) new JsonParser().fromJson(new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() { }.getType(), json);
            return matrix != null ? matrix : new LinkedHashMap<>();
        } catch (JsonException e) {
            return new LinkedHashMap<>();
        }
    }

    /**
     * The services the account lets this config use, as constants of type; a service that type
     * does not name is left out. Null when the config has no entry.
     */
    public static <E extends Enum<E>> List<E> getModules(Context context, AppConfig config, Class<E> type) {
        Map<String, String> versions = moduleMatrix(context).get(config.name());
        if (versions == null)
            return null;
        List<E> modules = new ArrayList<>();
        for (String name : versions.keySet())
            for (E constant : type.getEnumConstants())
                if (constant.name().equals(name))
                    modules.add(constant);
        return modules;
    }

    public static List<ServiceModule> getServiceModules(Context context, AppConfig config) {
        return getModules(context, config, ServiceModule.class);
    }

    public static List<ProductType> getProductTypes(Context context, AppConfig config) {
        return getModules(context, config, ProductType.class);
    }

    public static List<ServiceType> getEnabledVersions(Context context, AppConfig config) {
        return getModules(context, config, ServiceType.class);
    }

    /**
     * The server version of module the account gives the app config ("V20231029"), "" when the
     * app may not use it; null when the account lists no version for it.
     */
    public static String getModuleVersion(Context context, AppConfig config, Enum<?> module) {
        Map<String, String> versions = moduleMatrix(context).get(config.name());
        return versions == null ? null : versions.get(module.name());
    }

    /**
     * Every app of the family the account lists, with the services it may use.
     */
    public static Map<AppConfig, List<ModuleType>> getModuleVersions(Context context) {
        Map<AppConfig, List<ModuleType>> result = new HashMap<>();
        for (String name : moduleMatrix(context).keySet())
            for (AppConfig config : AppConfig.values())
                if (config.name().equals(name))
                    result.put(config, getModules(context, config, ModuleType.class));
        return result;
    }

    /**
     * The subscription this app runs under (BASE unless the account says otherwise); null without
     * an account.
     */
    public static AccessContext createAccessContext(Application application, AppConfig config) {
        if (getAccount(application) == null)
            return null;
        String json = getData(application, "availableModules");
        try {
            AvailableMobileModulesHolder holder = json == null ? null : new JsonParser().parse(AvailableMobileModulesHolder.class, json);
            AccessContext context = holder == null || holder.subscriptionTypes == null ? null : holder.subscriptionTypes.get(config);
            return context != null ? context : AccessContext.BASE;
        } catch (JsonException e) {
            return AccessContext.BASE;
        }
    }

    // ---- texts and keys kept with the account

    /**
     * The watermark of shown files: the user's display name, else the account name.
     */
    public static String getDefaultWatermarkText(Context context) {
        String displayName = getData(context, "displayName");
        return displayName != null ? displayName : getAccountName(context);
    }

    /**
     * The secret the encrypted file cache is keyed with; made and kept with the account on first
     * use. Null without an account.
     */
    public static synchronized String getKeyString(Context context) {
        if (getAccount(context) == null)
            return null;
        String key = getData(context, "key_string");
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes)
                builder.append(String.format("%02x", b));
            key = builder.toString();
            setData(context, "key_string", key);
        }
        return key;
    }
}
