package com.jaltetec.didgah.common.version;

/**
 * The services whose server versions the app supports (ESSApplication's version table); the names
 * are those of ServiceType.
 */
public enum VersionModule {
    COMMON, PERSONNEL_SYSTEM, TIME_KEEPER, ASSESSMENT, PAYROLL, WELFARE, INVENTORY
}
