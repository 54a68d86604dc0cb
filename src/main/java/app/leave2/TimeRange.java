/*
 * Mutable holder of a start time, an end time and a text label.
 */
package app.leave2;

public final class TimeRange
{
    // ------------------------------ FIELDS ------------------------------

    public long startTime;
    public long endTime;
    public String label;
}
