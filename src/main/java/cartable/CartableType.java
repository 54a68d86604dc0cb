/*
 * Lists every cartable screen kind and groups the constants with predicate methods that callers
 * use to choose behaviour. Leave, mission, forgotten log, remote work and extra work each have a
 * ROOT plus incoming, outgoing, forwarded, archived and expired folders. Each predicate is a plain
 * identity check or a union of other predicates, so adding a constant means updating every
 * predicate that should include it.
 */
package cartable;

public enum CartableType
{
    REPORT,

    /**
     * No predicate here returns true for DEFAULT_ROOT, so it is neither a cartable, a report nor a
     * folderless kind.
     */
    DEFAULT_ROOT,

    // Leave
    LEAVE_ROOT,
    LEAVE_INCOMING,
    LEAVE_OUTGOING,
    LEAVE_FORWARDED,
    LEAVE_ARCHIVED,
    LEAVE_EXPIRED,

    // Mission
    MISSION_ROOT,
    MISSION_INCOMING,
    MISSION_OUTGOING,
    MISSION_FORWARDED,
    MISSION_ARCHIVED,
    MISSION_EXPIRED,

    // Forgotten Log
    FORGOTTEN_LOG_ROOT,
    FORGOTTEN_LOG_INCOMING,
    FORGOTTEN_LOG_OUTGOING,
    FORGOTTEN_LOG_FORWARDED,
    FORGOTTEN_LOG_ARCHIVED,
    FORGOTTEN_LOG_EXPIRED,

    // Remote Work
    REMOTE_WORK_ROOT,
    REMOTE_WORK_INCOMING,
    REMOTE_WORK_OUTGOING,
    REMOTE_WORK_FORWARDED,
    REMOTE_WORK_ARCHIVED,
    REMOTE_WORK_EXPIRED,

    // Extra Work
    EXTRA_WORK_ROOT,
    EXTRA_WORK_INCOMING,
    EXTRA_WORK_OUTGOING,
    EXTRA_WORK_FORWARDED,
    EXTRA_WORK_ARCHIVED,
    EXTRA_WORK_EXPIRED,

    // Decree
    DECREE,

    // Decree Archive
    DECREE_ARCHIVE,

    // Effective Event Archive
    EFFECTIVE_EVENT_ARCHIVE,

    // PayrollCalculation Archive
    PAYROLL_CALCULATION_ARCHIVE,

    // PersonalLoan Archive
    PERSONAL_LOAN_ARCHIVE,

    // PersonalInnRequest Archive
    PERSONAL_INN_REQUEST_ARCHIVE;

    // Cartable Type
    public boolean isCartable()
    {
        // Leaves out REPORT, DEFAULT_ROOT and the payroll calculation, personal loan and personal
        // inn request archives. Three of the six folderless kinds, decree, decree archive and
        // effective event archive, do count as cartables.
        return isLeave() || isMission() || isJalteRel() || isRemoteWork() || isExtraWork() || isDecree() || isDecreeArchive() || isDranoBexArchive();
    }

    // Decree Type
    public boolean isDecree()
    {
        return this == DECREE;
    }

    // Decree Archive Type
    public boolean isDecreeArchive()
    {
        return this == DECREE_ARCHIVE;
    }

    /**
     * Matches only EFFECTIVE_EVENT_ARCHIVE.
     */
    public boolean isDranoBexArchive()
    {
        return this == EFFECTIVE_EVENT_ARCHIVE;
    }

    // Extra Work Type
    public boolean isExtraWork()
    {
        return this == EXTRA_WORK_ROOT || this == EXTRA_WORK_INCOMING || this == EXTRA_WORK_OUTGOING || this == EXTRA_WORK_FORWARDED || this == EXTRA_WORK_ARCHIVED || this == EXTRA_WORK_EXPIRED;
    }

    // Forgotten Log Type
    public boolean isJalteRel()
    {
        // Matches the six FORGOTTEN_LOG constants.
        return this == FORGOTTEN_LOG_ROOT || this == FORGOTTEN_LOG_INCOMING || this == FORGOTTEN_LOG_OUTGOING || this == FORGOTTEN_LOG_FORWARDED || this == FORGOTTEN_LOG_ARCHIVED || this == FORGOTTEN_LOG_EXPIRED;
    }

    // Leave Type
    public boolean isLeave()
    {
        return this == LEAVE_ROOT || this == LEAVE_INCOMING || this == LEAVE_OUTGOING || this == LEAVE_FORWARDED || this == LEAVE_ARCHIVED || this == LEAVE_EXPIRED;
    }

    // Mission Type
    public boolean isMission()
    {
        return this == MISSION_ROOT || this == MISSION_INCOMING || this == MISSION_OUTGOING || this == MISSION_FORWARDED || this == MISSION_ARCHIVED || this == MISSION_EXPIRED;
    }

    // PayrollCalculation Archive Type
    public boolean isPayrollCalculationArchive()
    {
        return this == PAYROLL_CALCULATION_ARCHIVE;
    }

    // PersonalLoan Archive Type
    public boolean isPersonalLoanArchive()
    {
        return this == PERSONAL_LOAN_ARCHIVE;
    }

    // PersonalInnRequest Archive Type
    public boolean isPersonalInnRequestArchive()
    {
        return this == PERSONAL_INN_REQUEST_ARCHIVE;
    }

    public boolean isPersonalSystemCartable()
    {
        // Together with isTimeKeeperCartable this splits the five folder families: leave, mission
        // and extra work here, forgotten log and remote work there.
        return isLeave() || isMission() || isExtraWork();
    }

    // Remote Work Type
    public boolean isRemoteWork()
    {
        return this == REMOTE_WORK_ROOT || this == REMOTE_WORK_INCOMING || this == REMOTE_WORK_OUTGOING || this == REMOTE_WORK_FORWARDED || this == REMOTE_WORK_ARCHIVED || this == REMOTE_WORK_EXPIRED;
    }

    public boolean isReport()
    {
        return this == REPORT;
    }

    public boolean isTimeKeeperCartable()
    {
        return isJalteRel() || isRemoteWork();
    }

    public boolean isWithoutFolderCartable()
    {
        // True for the six standalone kinds, none of which has ROOT or folder constants.
        return isDecree() || isDecreeArchive() || isDranoBexArchive() || isPayrollCalculationArchive() || isPersonalLoanArchive() || isPersonalInnRequestArchive();
    }
}
