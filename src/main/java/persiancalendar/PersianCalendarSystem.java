/*
 * Jalali implementation behind CalendarSystem.forType for JALALI, used through its single
 * INSTANCE. Each date method takes the Gregorian year, month and day of the instant, feeds them to
 * the shared converter and reads jalaliYear, jalaliMonth and jalaliDay back, so a conversion and
 * its reads must not interleave with another call on the same instance. Every method except
 * toPersianDate goes through CalendarSystem.getCalendar, so instants outside the supported range
 * raise AppException, and formatted strings pass through ListUtils.localizeDigits.
 */
package persiancalendar;

import android.text.TextUtils;
import android.view.View;

import util.ListUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import text.StringUtils;

public final class PersianCalendarSystem extends CalendarSystem {
    public static final PersianCalendarSystem INSTANCE =
            new PersianCalendarSystem();

    /**
     * Holds the result of its latest setGregorianDate call in public fields, shared by every call
     * on this instance.
     */
    public final PersianDateConverter converter = new PersianDateConverter();

    /**
     * Unlike the other methods, uses the calendar's fields as given, with no range check.
     */
    @Override
    public PersianDate toPersianDate(Calendar cal) {
        int greg_y = cal.get(Calendar.YEAR);
        // Calendar months are 0-based while the converter takes 1-based months, so March (2) is
        // passed as 3.
        int greg_m = cal.get(Calendar.MONTH) + 1;
        int greg_d = cal.get(Calendar.DAY_OF_MONTH);
        converter.setGregorianDate(greg_y, greg_m, greg_d);
        int day = converter.jalaliDay;
        int month = converter.jalaliMonth;
        int year = converter.jalaliYear;
        // The int argument is ignored; the fields start at 0 and are overwritten below.
        PersianDate date = new PersianDate(0);
        date.day = day;
        date.month = month;
        date.year = year;
        return date;
    }

    @Override
    public int getDayOfMonth(long date) {
        Calendar cal = CalendarSystem.getCalendar(date, TimeZone.getDefault());
        int greg_y = cal.get(Calendar.YEAR);
        int greg_m = cal.get(Calendar.MONTH) + 1;
        int greg_d = cal.get(Calendar.DAY_OF_MONTH);
        converter.setGregorianDate(greg_y, greg_m, greg_d);
        int pdate_d = converter.jalaliDay;
        return pdate_d;
    }

    @Override
    public String formatShortDate(long timeInMillis, TimeZone timeZone) {
        Calendar cal = CalendarSystem.getCalendar(timeInMillis, timeZone);
        int greg_y = cal.get(Calendar.YEAR);
        int greg_m = cal.get(Calendar.MONTH) + 1;
        int greg_d = cal.get(Calendar.DAY_OF_MONTH);
        converter.setGregorianDate(greg_y, greg_m, greg_d);
        int pdate_d = converter.jalaliDay;
        int pdate_m = converter.jalaliMonth;
        StringBuilder sb = new StringBuilder();
        // Day then month name: Jalali day 5 of month 1 gives 5, a space, then getMonthName(1).
        sb.append(pdate_d).append(" ").append(getMonthName(pdate_m));
        return ListUtils.localizeDigits(sb.toString());
    }

    @Override
    public String formatTimeInZone(long timeInMillis, TimeZone timeZone) {
        Calendar cal = CalendarSystem.getCalendar(timeInMillis, timeZone);
        // Both parts are zero-padded to two digits, so 9:05 gives 09 and 05; HOUR_OF_DAY keeps the
        // result 24-hour.
        String h = String.format(Locale.getDefault(), "%02d",
            cal.get(Calendar.HOUR_OF_DAY));
        String m = String.format(Locale.getDefault(), "%02d",
            cal.get(Calendar.MINUTE));
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.newBuilder(h + ":"))
            .append(m);
        return ListUtils.localizeDigits(sb.toString());
    }

    @Override
    public String formatLongDate(long timeInMillis, TimeZone timeZone) {
        Calendar cal = CalendarSystem.getCalendar(timeInMillis, timeZone);
        int greg_y = cal.get(Calendar.YEAR);
        int greg_m = cal.get(Calendar.MONTH) + 1;
        int greg_d = cal.get(Calendar.DAY_OF_MONTH);
        converter.setGregorianDate(greg_y, greg_m, greg_d);
        int pdate_d = converter.jalaliDay;
        int pdate_m = converter.jalaliMonth;
        int pdate_y = converter.jalaliYear;
        boolean ltr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_LTR;
        String separator = ltr ? "," : "\u060C";
        // The nested calls take, in order, the full weekday name from the Gregorian DAY_OF_WEEK,
        // separator, a space, Jalali day, a space, month name, a space and year.
        String text = StringUtils.newBuilder(StringUtils.concat(
                StringUtils.newBuilder(StringUtils.concat(
                        StringUtils.newBuilder(StringUtils.concat3(
                                "" + getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)), separator, " "))
                                .append(pdate_d).toString(), " "))
                        .append(getMonthName(pdate_m)).toString(), " "))
                .append(String.valueOf(pdate_y)).toString();
        return ListUtils.localizeDigits(text);
    }

    @Override
    public String formatWeekdayDateInZone(long timeInMillis, TimeZone timeZone) {
        Calendar cal = CalendarSystem.getCalendar(timeInMillis, timeZone);
        boolean ltr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_LTR;
        int greg_y = cal.get(Calendar.YEAR);
        int greg_m = cal.get(Calendar.MONTH) + 1;
        int greg_d = cal.get(Calendar.DAY_OF_MONTH);
        converter.setGregorianDate(greg_y, greg_m, greg_d);
        int pdate_d = converter.jalaliDay;
        int pdate_m = converter.jalaliMonth;
        int pdate_y = converter.jalaliYear;
        String separator = ltr ? "," : "\u060C";
        // Left-to-right layouts use the short weekday name
        String weekday = "" + (ltr ? getShortWeekdayName(cal.get(Calendar.DAY_OF_WEEK)) :
                getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)));
        // Same layout as formatLongDate apart from the weekday chosen above.
        String result = StringUtils.newBuilder(StringUtils.concat(
                StringUtils.newBuilder(StringUtils.concat(
                        StringUtils.newBuilder(StringUtils.concat3(weekday, separator, " "))
                                .append(pdate_d).toString(), " "))
                        .append(getMonthName(pdate_m)).toString(), " "))
                .append(String.valueOf(pdate_y)).toString();
        return ListUtils.localizeDigits(result);
    }
}
