package payroll;

import java.util.ArrayList;

/**
 * The result of reading the payroll's working-period data; the years go to ConfigValue.years, the
 * periods are kept here as WorkingPeriodItem rows.
 */
public final class WorkingPeriodInitialData {
    public ArrayList workingPeriods;
}
