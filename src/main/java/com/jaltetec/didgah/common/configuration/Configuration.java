package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.preferences.ClientCachedData;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;

import access.AccessContext;
import app.error.ErrorListener;
import core.AppConfig;
import error.ErrorInfo;
import provider.ProviderContract;

/**
 * The signed-in user's configuration: their staffs, staff groups, softwares, priorities, comment
 * hot keys, accepted file types, and what each service grants them (AccessCode, by service name).
 * It is kept in the provider between starts and completed from the server by getConfiguration.
 *
 * Access rules: hasAccess tells whether a service grants an access code id. checkSubscriptionType
 * answers for a command: not granted gives HAS_NOT_ACCESS; granted but needing the STANDARD
 * subscription while the app runs under another (BASE, or no context) gives HAS_NOT_SUBSCRIPTION;
 * otherwise HAS_FULL_ACCESS.
 */
public class Configuration {

    public List<Priority> priorities;
    public List<Software> availableSoftware;
    public List<Staff> staffs;
    public List<String> hotKeys;
    public List<StaffGroup> staffGroups;
    public FileTypeValidationInfo fileTypeValidationInfo;
    public HashMap<String, AccessCode> accessCodes;

    public Configuration() {
    }

    public Configuration(Configuration other) {
        priorities = other.priorities;
        availableSoftware = other.availableSoftware;
        staffs = other.staffs;
        hotKeys = other.hotKeys;
        staffGroups = other.staffGroups;
        fileTypeValidationInfo = other.fileTypeValidationInfo;
        accessCodes = other.accessCodes;
    }

    public enum AccessResult {
        HAS_FULL_ACCESS,
        HAS_NOT_ACCESS,
        HAS_NOT_SUBSCRIPTION;

        public static AccessResult get(boolean granted) {
            return granted ? HAS_FULL_ACCESS : HAS_NOT_ACCESS;
        }

        /** Whether the command is granted at all; handleAccessResult decides what a tap on it does. */
        public static boolean hasAccess(AccessResult result) {
            return result == HAS_FULL_ACCESS || result == HAS_NOT_SUBSCRIPTION;
        }
    }

    /**
     * Everything a configuration request reports; errors arrive through onExceptionOccurred.
     */
    public interface ConfigurationCallback extends ErrorListener {
        void onConfigurationFetched(int requestCode, Configuration configuration);

        void onPrioritiesFetched(int requestCode, List priorities);

        void onHotKeysFetched(int requestCode, List hotKeys);

        void onAccessCodesFetched(int requestCode, AccessCode accessCode);

        void onUserTrialRegistered(int requestCode, boolean hasRegisteredBefore);

        void onStandardRequestSent(int requestCode);

        void onReConfigurationDone(int requestCode);

        void onSoftwaresFetched(int requestCode, List softwares);

        void onStaffsFetched(int requestCode, List staffs);

        void onStaffGroupsFetched(int requestCode, List staffGroups);

        void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo);
    }

    public List<String> getHotKeys() {
        return hotKeys;
    }

    /**
     * Drops every service's grants, so the next getConfiguration loads them again.
     */
    public void clearAccessCodes() {
        accessCodes = null;
    }

    public boolean hasAccess(Enum<?> module, int accessCodeId) {
        AccessCode accessCode = accessCodes == null ? null : accessCodes.get(module.name());
        return accessCode != null && accessCode.hasCode(accessCodeId);
    }

    public AccessResult checkSubscriptionType(Enum<?> module, AccessContext context, Command command) {
        AccessCode accessCode = accessCodes == null ? null : accessCodes.get(module.name());
        MobileCommand granted = accessCode == null ? null : accessCode.findCommand(command.getCommandId());
        if (granted == null)
            return AccessResult.HAS_NOT_ACCESS;
        if (granted.subscriptionType == AccessContext.STANDARD && context != AccessContext.STANDARD)
            return AccessResult.HAS_NOT_SUBSCRIPTION;
        return AccessResult.HAS_FULL_ACCESS;
    }

    /**
     * Starts from the stored configuration and loads from the server whatever it lacks or what the
     * server marks as changed (staffs, staff groups, softwares through their cache headers;
     * priorities, hot keys, file types and each request's grants when missing). The completed
     * configuration is stored and handed to callback.onConfigurationFetched; the first failure
     * goes to callback.onExceptionOccurred instead.
     */
    public static void getConfiguration(int requestCode, FragmentActivity activity, Application application, ConfigurationCallback callback, AccessCode.AccessCodeRequest... requests) {
        Configuration stored = ProviderContract.loadConfiguration(application);
        new Fetch(requestCode, application, callback, stored != null ? stored : new Configuration(), requests).next();
    }

    /**
     * Drops the stored configuration; the next start loads it anew from the server.
     */
    public static void reConfiguration(int requestCode, FragmentActivity activity, ConfigurationCallback callback) {
        ProviderContract.saveConfiguration(activity.getApplication(), null);
        callback.onReConfigurationDone(requestCode);
    }

    /**
     * Asks the server to register a trial of the standard subscription for this app;
     * callback.onUserTrialRegistered gets the server's answer.
     */
    public static void registerUserTrial(int requestCode, FragmentActivity activity, ConfigurationCallback callback, AppConfig config) {
        new ConfigurationRequest(activity.getApplication(), callback, requestCode, ConfigurationRequest.TRIAL, config).start();
    }

    /**
     * Asks the server for the standard version; callback.onStandardRequestSent when it took the
     * request.
     */
    public static void sendStandardVersionRequest(int requestCode, FragmentActivity activity, ConfigurationCallback callback) {
        new ConfigurationRequest(activity.getApplication(), callback, requestCode, ConfigurationRequest.STANDARD_VERSION, null).start();
    }

    /**
     * Runs the loading steps of getConfiguration one after another, collecting their results.
     */
    private static final class Fetch extends ConfigurationCallbackWrapper {
        final int requestCode;
        final Application application;
        final ConfigurationCallback target;
        final Configuration configuration;
        final ArrayDeque<Runnable> steps = new ArrayDeque<>();
        boolean failed;

        Fetch(int requestCode, Application application, ConfigurationCallback target, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {
            this.requestCode = requestCode;
            this.application = application;
            this.target = target;
            this.configuration = configuration;
            steps.add(() -> ClientCachedData.validateCache(requestCode, application, new StaffsCachedDataCallback(), this, "key_staffs", configuration.staffs));
            steps.add(() -> ClientCachedData.validateCache(requestCode, application, new StaffGroupsCachedDataCallback(), this, "key_staff_groups", configuration.staffGroups));
            steps.add(() -> ClientCachedData.validateCache(requestCode, application, new SoftwaresCachedDataCallback(), this, "key_softwares", configuration.availableSoftware));
            if (configuration.priorities == null)
                steps.add(() -> new PrioritiesLoader(application, application, this, requestCode).start());
            if (configuration.hotKeys == null)
                steps.add(() -> new ConfigurationRequest(application, this, requestCode, ConfigurationRequest.HOT_KEYS, null).start());
            if (configuration.fileTypeValidationInfo == null)
                steps.add(() -> new ConfigurationRequest(application, this, requestCode, ConfigurationRequest.FILE_TYPES, null).start());
            if (requests != null)
                for (AccessCode.AccessCodeRequest request : requests)
                    if (request != null && (configuration.accessCodes == null || !configuration.accessCodes.containsKey(request.module)))
                        steps.add(() -> new ConfigurationRequest(application, this, requestCode, ConfigurationRequest.ACCESS_CODES, request).start());
        }

        void next() {
            Runnable step = steps.poll();
            if (step != null) {
                step.run();
                return;
            }
            ProviderContract.saveConfiguration(application, configuration);
            target.onConfigurationFetched(requestCode, configuration);
        }

        @Override
        public void onStaffsFetched(int requestCode, List staffs) {
            configuration.staffs = staffs;
            next();
        }

        @Override
        public void onStaffGroupsFetched(int requestCode, List staffGroups) {
            configuration.staffGroups = staffGroups;
            next();
        }

        @Override
        public void onSoftwaresFetched(int requestCode, List softwares) {
            configuration.availableSoftware = softwares;
            next();
        }

        @Override
        public void onPrioritiesFetched(int requestCode, List priorities) {
            configuration.priorities = priorities;
            next();
        }

        @Override
        public void onHotKeysFetched(int requestCode, List hotKeys) {
            configuration.hotKeys = hotKeys;
            next();
        }

        @Override
        public void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo) {
            configuration.fileTypeValidationInfo = fileTypeValidationInfo;
            next();
        }

        @Override
        public void onAccessCodesFetched(int requestCode, AccessCode accessCode) {
            if (configuration.accessCodes == null)
                configuration.accessCodes = new HashMap<>();
            configuration.accessCodes.put(accessCode.module, accessCode);
            next();
        }

        @Override
        public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
            if (failed)
                return;
            failed = true;
            target.onExceptionOccurred(this.requestCode, errorInfo);
        }
    }
}
