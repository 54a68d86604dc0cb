package com.jaltetec.didgah.common.version;

/**
 * Every service of the HR server the app can address. The account's version matrix and the other
 * module enums of this package name services by these constant names.
 */
public enum ServiceType {
    KERNEL, COMMON, DOCUMENT_MANAGER, PERSONNEL_SYSTEM, FIXED_ASSETS, ORGANIZER, FILE_MANAGEMENT_SYSTEM,
    TIME_KEEPER, JALTETEC_SUPPORT, ASSESSMENT, PAYROLL, INVENTORY, WELFARE, TASK_MANAGER, BPMS, EDMS,
    LOGISTICS_COMMON
}
