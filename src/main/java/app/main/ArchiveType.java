/*
 * Eight constants naming a tree view and seven decree or archive kinds; the enum has no fields or
 * methods.
 */
package app.main;

public enum ArchiveType
{
    TREE,
    DECREE,
    DECREE_ARCHIVE,
    PERSONAL_DECREE_ARCHIVE,
    EFFECTIVE_EVENT_ARCHIVE,
    PAYROLL_CALCULATION_ARCHIVE,
    PERSONAL_LOAN_ARCHIVE,
    PERSONAL_INN_REQUEST_ARCHIVE
}
