package com.jaltetec.didgah.common.version;

/**
 * The service a command belongs to in Configuration.checkSubscriptionType; the names are those of
 * ServiceType.
 */
public enum SubscriptionType {
    PERSONNEL_SYSTEM, TIME_KEEPER, ASSESSMENT, PAYROLL, WELFARE, INVENTORY
}
