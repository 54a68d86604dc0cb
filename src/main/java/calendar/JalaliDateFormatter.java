/*
 * Formats and converts dates for a picker that works in the Jalali calendar, with zero-based
 * months in CalendarDate. Instance initializers fill the month name, weekday name and digit
 * tables. toCalendar turns a Jalali date into a java.util.Calendar by working through the shared
 * converter's fields, and formatFullDate and formatDate both rely on it. toDate, getMinDate and
 * getMaxDate convert the other way and subtract one from the month. clampDate and getDaysInMonth
 * apply the same leap-year test.
 */
package calendar;

import android.text.TextUtils;
import android.view.View;


import datepicker.DatePickerFormatter;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import persiancalendar.PersianCalendarSystem;
import persiancalendar.PersianDate;
import persiancalendar.PersianDateConverter;

import util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class JalaliDateFormatter implements DatePickerFormatter {

    public final String[] monthNames = new String[12];
    public final String[] weekdayNames = new String[7];
    public final String[] shortWeekdayNames = new String[7];
    public final PersianCalendarSystem calendarConverter;
    public final String[] digits = new String[10];

    {
        for (int i = 0; i < 12; i++) {
            // Index i holds month i+1, so the table is read with zero-based months.
            monthNames[i] = CalendarSystem.getMonthName(i + 1);
        }
        for (int i = 1; i < 7; i++) {
            weekdayNames[i] = CalendarSystem.getWeekdayName(i);
        }
        // Slot 0 takes the name for 7 and slots 1–6 the names for 1–6; the short table below uses
        // the same layout.
        weekdayNames[0] = CalendarSystem.getWeekdayName(7);
    }

    {
        for (int i = 1; i < 7; i++) {
            shortWeekdayNames[i] = CalendarSystem.getShortWeekdayName(i);
        }
        shortWeekdayNames[0] = CalendarSystem.getShortWeekdayName(7);
    }

    {
        for (int i = 0; i < 10; i++) {
            digits[i] = ListUtils.localizeDigits(String.valueOf(i));
        }
    }

    {
        calendarConverter = (PersianCalendarSystem) CalendarSystem.forType(CalendarType.JALALI);
    }

    @Override
    public String formatNumber(int number) {
        return convertDigits(number + "");
    }

    @Override
    public String normalizeText(String string) {
        return convertDigits(string);
    }

    @Override
    public CalendarDate clampDate(CalendarDate date) {
        // the last month has only 29 days outside leap years
        if ((date.year <= 1404 ? date.year % 4 != 3 : date.year % 4 != 0) && date.month == 11 && date.day == 30) {
            date.year = date.year;
            date.month = date.month;
            // Example: 1402 % 4 is 2, so 1402/11/30 becomes 1402/11/29, while 1403 (remainder 3,
            // at or before 1404) keeps day 30. The date is changed in place and the same object is
            // returned.
            date.day = 29;
        }
        return date;
    }

    public String convertDigits(String str) {
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (Character.isDigit(c)) {
                int localDigit = Integer.parseInt(c + "");
                builder.append(digits[localDigit]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public int toLocalDigit(int ascii) {
        return (ascii % 7) + 1;
    }

    @Override
    public boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public boolean isYearSelectable() {
        return false;
    }

    @Override
    public String[] getMonths() {
        return monthNames;
    }

    @Override
    public String[] getShortMonths() {
        return monthNames;
    }

    @Override
    public String[] getWeekdays() {
        return weekdayNames;
    }

    @Override
    public String[] getShortWeekdays() {
        return shortWeekdayNames;
    }

    @Override
    public String formatFullDate(CalendarDate date) {
        Calendar calendar = this.toCalendar(date);
        try {
            return calendarConverter.formatDate(calendar.getTimeInMillis());
        } catch (AppException e) {
            // A conversion failure yields an empty string instead of an exception.
            return "";
        }
    }

    @Override
    public String formatMonthDayYear(CalendarDate date) {
        // date.month is zero-based and indexes monthNames directly; day and year are appended as
        // plain integers.
        return monthNames[date.month] + " " + date.day + ", " + date.year;
    }

    @Override
    public String formatMonthDay(CalendarDate date) {
        return monthNames[date.month] + " " + date.day;
    }

    @Override
    public String formatDate(CalendarDate date) {
        Calendar calendar = this.toCalendar(date);
        // Formats the Gregorian instant from toCalendar with the default locale, not with
        // monthNames or the digit table.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        return simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
    }

    @Override
    public CalendarDate getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2037);
        calendar.set(Calendar.MONTH, Calendar.MARCH);
        calendar.set(Calendar.DAY_OF_MONTH, 19);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // The last millisecond of 19 March 2037 is converted, and its one-based month is shifted
        // to the picker's zero-based month.
        PersianDate persianDate = calendarConverter.toPersianDate(calendar);
        return new CalendarDate(persianDate.year, persianDate.month - 1, persianDate.day);
    }

    @Override
    public CalendarDate getMinDate() {
        Calendar calendar = Calendar.getInstance();
        // Resetting to the epoch first keeps the current time of day out of the result; set then
        // replaces only year, month and day, where 2 means March.
        calendar.setTimeInMillis(0);
        calendar.set(2001, 2, 21);
        PersianDate persianDate = calendarConverter.toPersianDate(calendar);
        return new CalendarDate(persianDate.year, persianDate.month - 1, persianDate.day);
    }

    @Override
    public CalendarDate toDate(Calendar calendar) {
        PersianDate persianDate = calendarConverter.toPersianDate(calendar);
        return new CalendarDate(persianDate.year, persianDate.month - 1, persianDate.day);
    }

    @Override
    public Calendar toCalendar(CalendarDate datePickerDate) {
        int year = datePickerDate.year;
        int month = datePickerDate.month;
        int day = datePickerDate.day;

        // Example for month 7 (the eighth month), day 5: (7+1)/7 is 1, so the offset is 7*31 - 1*1
        // + 4 = 220 days past the year's first day; for month 3 the division gives 0 and the
        // offset is 93 + day - 1.
        PersianDateConverter converter = calendarConverter.converter;
        // Must run first; it fills gregorianYear and nowruzOffset, which the offset below reads.
        converter.computeJalaliDate(year);
        // day number of the year's first day plus 31 days for each of the first six months and 30 after
        converter.setFromJulianDay(month * 31 + PersianDateConverter.toJulianDay(converter.gregorianYear, 3, converter.nowruzOffset, 1)
                - (month - 6) * ((month + 1) / 7) + day - 1);
        // The gregorian fields are copied into the jalali fields, which then go to Calendar.set as
        // year, zero-based month and day.
        converter.jalaliYear = converter.gregorianYear;
        converter.jalaliMonth = converter.gregorianMonth;
        converter.jalaliDay = converter.gregorianDay;

        Calendar calendar = Calendar.getInstance();
        calendar.set(converter.jalaliYear, converter.jalaliMonth - 1, converter.jalaliDay);

        return calendar;
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        // Months 0–5 have 31 days. From month 6 on, a leap year gives 30 for every month, and
        // otherwise only month 11 drops to 29; for example, month 11 gives 29 in 1402 and 30 in
        // 1403.
        if(month < 6)
            return 31;

        if (year <= 1404 ? year % 4 == 3 : year % 4 == 0)
            return 30;

        if(month == 11)
            return 29;

        return 30;
    }

}
