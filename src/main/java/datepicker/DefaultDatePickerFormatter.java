/*
 * Implements the picker formatter with java.util.Calendar and the default locale's
 * DateFormatSymbols. Name arrays are read once in the constructor, and the weekday arrays are
 * shortened so that index 0 holds the first day name. Months are zero-based throughout, matching
 * Calendar.MONTH, so CalendarDate.month 0 indexes the first month name. The date range is fixed,
 * and clampDate pulls a day beyond the month's end back to its last day.
 */
package datepicker;

import android.text.TextUtils;
import android.view.View;

import androidx.datastore.preferences.protobuf.f_2;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import calendar.CalendarDate;

public final class DefaultDatePickerFormatter implements DatePickerFormatter {

    public String[] shortWeekdays;
    public String[] weekdays;
    public final String[] months;
    public final String[] shortMonths;

    public DefaultDatePickerFormatter() {
        DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        months = dfs.getMonths();
        shortMonths = dfs.getShortMonths();
        weekdays = dfs.getWeekdays();
        // DateFormatSymbols weekday arrays have an empty element at index 0 because
        // Calendar.SUNDAY is 1. Dropping it leaves seven names starting at Sunday.
        if (weekdays.length > 7)
            weekdays = Arrays.copyOfRange(weekdays, 1, weekdays.length);

        final Locale curLocale = Locale.getDefault();
        // Only a default locale equal to language fa with country IRN gets the fixed seven-entry
        // array below. Every other locale uses the platform's short names, trimmed the same way.
        if (curLocale.equals(new Locale("fa", "IRN"))) {
            shortWeekdays = new String[7];
            shortWeekdays[0] = "\u06cc";
            shortWeekdays[1] = "\u062f";
            shortWeekdays[2] = "\u0633";
            shortWeekdays[3] = "\u0686";
            shortWeekdays[4] = "\u067e";
            shortWeekdays[5] = "\u062c";
            shortWeekdays[6] = "\u0634";
        } else {
            shortWeekdays = dfs.getShortWeekdays();
            if (shortWeekdays.length > 7)
                shortWeekdays = Arrays.copyOfRange(shortWeekdays, 1, shortWeekdays.length);
        }
    }

    @Override
    public final String formatNumber(final int number) {
        return f_2.l("", number);
    }

    @Override
    public final String[] getShortWeekdays() {
        return shortWeekdays;
    }

    @Override
    public final int getDaysInMonth(int year, int month) {
        final Calendar fc = Calendar.getInstance();
        // Day 1 is set before the year and month so that today's day, such as 31, cannot roll a
        // shorter target month into the next one.
        fc.set(Calendar.DAY_OF_MONTH, 1);
        fc.set(Calendar.YEAR, year);
        fc.set(Calendar.MONTH, month);
        return fc.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final Calendar toCalendar(CalendarDate date) {
        // The time of day stays at the current time, and no range check is made. A day past the
        // month's end rolls leniently into the next month, for example day 30 of month 1 becomes
        // early in month 2.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.year);
        calendar.set(Calendar.MONTH, date.month);
        calendar.set(Calendar.DAY_OF_MONTH, date.day);
        return calendar;
    }

    @Override
    public final CalendarDate toDate(Calendar calendar) {
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public final int toLocalDigit(int number) {
        return number;
    }

    @Override
    public final String formatFullDate(CalendarDate date) {
        final Calendar calendar = toCalendar(date);
        // Day and month names are always English here, unlike formatDate and formatMonthDayYear,
        // which follow the default locale.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + ", " +
            calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + date.day + ", " + date.year;
    }

    @Override
    public final String formatDate(CalendarDate date) {
        final Calendar calendar = toCalendar(date);
        // Uses the default locale's names with day, full month name and four-digit year.
        final SimpleDateFormat format = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        return format.format(new Date(calendar.getTimeInMillis()));
    }

    @Override
    public final String formatMonthDayYear(CalendarDate date) {
        return months[date.month] + " " + date.day + ", " + date.year;
    }

    @Override
    public final String formatMonthDay(CalendarDate date) {
        return months[date.month] + " " + date.day;
    }

    @Override
    public final String[] getMonths() {
        return months;
    }

    @Override
    public final String[] getShortMonths() {
        return shortMonths;
    }

    @Override
    public final boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public final String[] getWeekdays() {
        return weekdays;
    }

    @Override
    public final CalendarDate getMaxDate() {
        // The range is fixed, from the first day of month 0 in 1900 to the first day of month 0 in
        // 2100.
        return new CalendarDate(2100, 0, 1);
    }

    @Override
    public final CalendarDate getMinDate() {
        return new CalendarDate(1900, 0, 1);
    }

    @Override
    public final boolean isYearSelectable() {
        return true;
    }

    @Override
    public final CalendarDate clampDate(final CalendarDate date) {
        // The same day-1 ordering as getDaysInMonth keeps the lookup of the month length from
        // rolling over.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, date.year);
        calendar.set(Calendar.MONTH, date.month);
        final int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (date.day > maxDay) {
          // Adjusts the given date in place to the last day of its month.
          date.day = maxDay;
        }
        return date;
    }

    @Override
    public final String normalizeText(final String input) {
        return input;
    }

}
