package calendar;

import java.util.Calendar;

/**
 * What a date picker may ask of its host: the day shown and the selectable range, the first day
 * of the week, highlighted and excluded days, and where to report a picked day or year.
 */
public interface CalendarSettings {
    CalendarDate getWorkCalendar();

    CalendarDate getWorkSchedule();

    CalendarDate getTimeZone();

    boolean isEnabled();

    int getFirstDayOfWeek();

    Calendar[] getHolidays();

    Calendar[] getExcludedDays();

    void setCallback(CalendarCallback callback);

    void setMode(int year);

    void setDate(int year, int month, int day);

    void reset();
}
