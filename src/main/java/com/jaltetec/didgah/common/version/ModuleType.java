package com.jaltetec.didgah.common.version;

/**
 * A service as listed in the account's version matrix (KeyProvider.getModuleVersions); the names
 * are those of ServiceType.
 */
public enum ModuleType {
    KERNEL, COMMON, DOCUMENT_MANAGER, PERSONNEL_SYSTEM, FIXED_ASSETS, ORGANIZER, FILE_MANAGEMENT_SYSTEM,
    TIME_KEEPER, JALTETEC_SUPPORT, ASSESSMENT, PAYROLL, INVENTORY, WELFARE, TASK_MANAGER, BPMS, EDMS,
    LOGISTICS_COMMON
}
