package app.report;

/**
 * A named working period entry used to populate the "working period" picker.
 */
public final class WorkingPeriodOption {

    /** Encrypted unique ID of the working period. */
    public String encWorkingPeriodId;

    /** Display name shown in the picker. */
    public String title;
}
