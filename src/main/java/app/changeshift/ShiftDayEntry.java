package app.changeshift;

/**
 * One day of a person's shift infos: the day and the shift on it.
 */
public final class ShiftDayEntry {
    public long date;
    public ShiftInfo shiftInfo;
}
