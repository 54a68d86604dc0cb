package payroll;

/**
 * The result of reading the payroll's working-period data; the years go to ConfigValue.years.
 */
public final class WorkingPeriodInitialData {
}
