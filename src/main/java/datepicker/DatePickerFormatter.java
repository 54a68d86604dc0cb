/*
 * Declares what a date picker needs from a calendar system. This covers digit and name formatting,
 * day counts, conversions between CalendarDate and Calendar, the allowed date range, whether the
 * year can be chosen, and clamping a date to a real day. DefaultDatePickerFormatter implements it
 * on java.util.Calendar.
 */
package datepicker;

import java.util.Calendar;

import calendar.CalendarDate;

public interface DatePickerFormatter {
    String formatNumber(int number);

    String[] getWeekdays();

    String formatFullDate(CalendarDate date);

    String[] getShortWeekdays();

    int getDaysInMonth(int year, int month);

    Calendar toCalendar(CalendarDate date);

    CalendarDate toDate(Calendar calendar);

    String formatDate(CalendarDate date);

    String formatMonthDayYear(CalendarDate date);

    String formatMonthDay(CalendarDate date);

    int toLocalDigit(int digit);

    boolean isRtl();

    String[] getMonths();

    String[] getShortMonths();

    CalendarDate getMinDate();

    CalendarDate getMaxDate();

    boolean isYearSelectable();

    CalendarDate clampDate(CalendarDate date);

    String normalizeText(String text);
}
