package com.jaltetec.didgah.common.version;

/**
 * The services whose access codes Configuration.hasAccess checks; the names are those of
 * ServiceType.
 */
public enum SystemModule {
    PERSONNEL_SYSTEM, TIME_KEEPER, ASSESSMENT, PAYROLL, WELFARE
}
