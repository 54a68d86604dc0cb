package resources;

import core.AppConfig;

/**
 * The configs a re-configuration concerns: every app of the family reloads its configuration
 * (written to the account's "config_changed" flag list).
 */
public final class ConfigChange {

    public static final AppConfig[] value = AppConfig.values();

    private ConfigChange() {
    }
}
