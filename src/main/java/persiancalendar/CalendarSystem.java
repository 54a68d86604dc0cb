/*
 * Shared base for date formatting under a calendar kind chosen by forType, plus static helpers the
 * subclasses call. Each name helper builds a fresh DateFormatSymbols for the default locale and
 * swaps in one of the two 12-name month arrays, and, under fa/IRN, the Persian short weekdays. The
 * supported range runs from 21 March 1921 to just before the end of 20 March 2122 in the default
 * zone; getCalendar turns any instant outside it into an AppException. formatTime, formatDate and
 * formatWeekdayDate pass the default time zone to the abstract zone-taking methods.
 */
package persiancalendar;

import android.content.Context;
import android.text.format.DateFormat;

import calendarbase.ResStrings;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarSystem {
    public static final String[] persianShortWeekdays =
            {"ی", "د", "س", "چ", "پ", "ج", "ش"};
    public static final String[] persianMonthNames = {
            "فروردین",
            "اردیبهشت",
            "خرداد",
            "تیر",
            "مرداد",
            "شهریور",
            "مهر",
            "آبان",
            "آذر",
            "دی",
            "بهمن",
            "اسفند"
    };
    public static final String[] englishMonthNames = {
            "Farvardin",
            "Ordibehesht",
            "Khordad",
            "Tir",
            "Mordad",
            "Shahrivar",
            "Mehr",
            "Aban",
            "Azar",
            "Dey",
            "Bahman",
            "Esfand"
    };

    /**
     * The default branch is reached only by an enum constant that neither case names.
     */
    public static CalendarSystem forType(CalendarType calendarType) {
        switch (calendarType) {
            case JALALI:
                return PersianCalendarSystem.INSTANCE;
            case GREGORIAN:
                return GregorianCalendarSystem.INSTANCE;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Expects a 1-based month from 1 to 12: month 1 reads index 0, and anything outside the range
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int month) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        Locale locale = Locale.getDefault();
        symbols.setMonths(locale.equals(new Locale("fa", "IRN")) ? persianMonthNames :
                englishMonthNames);
        String[] months = symbols.getMonths();
        return months[month - 1];
    }

    /**
     * Calendar months are 0-based, so 2 means March: the end is 20 March 2122 at 23:59:59.999 in
     * the default zone.
     */
    public static Calendar getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2122, 2, 20, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static Calendar getMinDate() {
        Calendar calendar = Calendar.getInstance();
        // Starting from epoch 0 carries over the time of day that instant has in the default zone,
        // since set replaces only year, month and day.
        calendar.setTimeInMillis(0);
        calendar.set(1921, 2, 21);
        return calendar;
    }

    public static String getShortWeekdayName(int day) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        Locale locale = Locale.getDefault();
        if (locale.equals(new Locale("fa", "IRN"))) {
            symbols.setShortWeekdays(persianShortWeekdays);
        }
        // Symbol arrays may carry an unused leading entry
        day = symbols.getShortWeekdays().length > 7 ? day + 1 : day;
        String[] weekdays = symbols.getShortWeekdays();
        // With the 7-entry Persian array, Sunday (Calendar value 1) reads index 0; with an 8-entry
        // array it is shifted to 2 and reads index 1.
        return weekdays[day - 1];
    }

    public static String getWeekdayName(int day) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        // Unlike the short form, this never swaps in Persian names, so it returns the default
        // locale's own weekday names.
        day = symbols.getWeekdays().length > 7 ? day + 1 : day;
        String[] weekdays = symbols.getWeekdays();
        return weekdays[day - 1];
    }

    public static Calendar getCalendar(long timeInMillis, TimeZone timeZone) {
        try {
            Calendar min = getMinDate();
            Calendar max = getMaxDate();
            Calendar cal = Calendar.getInstance(timeZone);
            cal.setTimeInMillis(timeInMillis);
            // The check is half-open: the minimum instant passes and the maximum itself is
            // rejected.
            if (cal.getTimeInMillis() < min.getTimeInMillis()
                    || cal.getTimeInMillis() >= max.getTimeInMillis()) {
                throw new AppException();
            } else {
                return cal;
            }
        } catch (Throwable e) {
            // sneakyThrow lets the AppException, or anything else thrown above, leave without a
            // throws clause.
            throw sneakyThrow(e);
        }
    }

    public static String getTimeText(Context context, long timeInMillis) {
        // Picks HH:mm or hh:mm aa from the device's 24-hour setting, formatting in the default
        // zone and locale.
        if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat format = new SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            );
            return format.format(new Date(timeInMillis));
        } else {
            SimpleDateFormat format = new SimpleDateFormat(
                "hh:mm aa",
                Locale.getDefault()
            );
            return format.format(new Date(timeInMillis));
        }
    }

    public abstract int getDayOfMonth(long date);

    public String formatTime(long timeInMillis) {
        return formatTimeInZone(timeInMillis, TimeZone.getDefault());
    }

    public abstract String formatShortDate(long timeInMillis, TimeZone timeZone)
            throws AppException;

    public abstract String formatTimeInZone(long timeInMillis, TimeZone timeZone);

    public String formatDate(long timeInMillis) {
        return formatLongDate(timeInMillis, TimeZone.getDefault());
    }

    public abstract String formatLongDate(long timeInMillis, TimeZone timeZone);

    public String formatWeekdayDate(long timeInMillis)
            throws AppException {
        return formatWeekdayDateInZone(timeInMillis, TimeZone.getDefault());
    }

    public abstract String formatWeekdayDateInZone(long timeInMillis, TimeZone timeZone);

    public abstract PersianDate toPersianDate(Calendar cal);

    public String getDateTimeText(Context context, long timeInMillis) {
        // -1 means no time and yields null; any other value joins formatDate, which uses the
        // default zone, and the time into the calendar_base__date_time string.
        if (timeInMillis == -1) {
            return null;
        } else {
            if (DateFormat.is24HourFormat(context)) {
                SimpleDateFormat format = new SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                );
                return context.getString(ResStrings.calendar_base__date_time,
                    formatDate(timeInMillis),
                    format.format(new Date(timeInMillis)));
            } else {
                SimpleDateFormat format = new SimpleDateFormat(
                    "hh:mm aa",
                    Locale.getDefault()
                );
                return context.getString(ResStrings.calendar_base__date_time,
                    formatDate(timeInMillis),
                    format.format(new Date(timeInMillis)));
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so checked throwables pass
        // unchecked; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
