package payroll;

/**
 * A payroll working period: its encrypted id and title.
 */
public final class WorkingPeriodItem {
    public String encId;
    public String title;
}
