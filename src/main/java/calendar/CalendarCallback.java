package calendar;

/**
 * Told when the day a CalendarSettings holds changes.
 */
public interface CalendarCallback {
    void onDateChanged();
}
