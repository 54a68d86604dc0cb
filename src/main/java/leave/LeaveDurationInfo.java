/*
 * Plain holder of a day count, a minute count and an end date as a long.
 */
package leave;

public final class LeaveDurationInfo {

    // region input
    public int lengthDays;
    public int lengthMins;
    public long realEndDate;
    // endregion
}
