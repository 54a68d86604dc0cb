/*
 * Mutable start and end times in milliseconds, plus a set flag and a shift.
 */
package app.changeshift;

public final class DateRange {
    public long startDate;
    public long endDate;
    public boolean isSet;
    public ShiftDetail shift;
}
