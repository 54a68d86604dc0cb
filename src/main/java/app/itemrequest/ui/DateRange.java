/*
 * Start and end times in milliseconds; DailyWorkCircumstancesViewModel sets both.
 */
package app.itemrequest.ui;

public final class DateRange {
    public long endMillis;
    public long startMillis;
}
