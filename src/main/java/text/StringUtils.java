/*
 * Builds strings from parts and writes a list row's date into a TextView; the concat, join and
 * builder helpers all append each part's string form in the order given.
 */
package text;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import logging.AppLogger;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

/**
 * String building helpers (URLs, labels) and the date text of list rows.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * StringBuilder.append(Object) writes a null part as the text "null", so concat("a", null)
     * gives "anull".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts)
            builder.append(part);
        return builder.toString();
    }

    public static String concat3(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder toBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends into the given builder and returns that same builder, so calls can be chained;
     * appendAndBuild relies on this.
     */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts)
            builder.append(part);
        return builder;
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts).toString();
    }

    /**
     * Shows a row's date: the time for today's rows, the short date in calendar otherwise. A date
     * outside the calendar's range leaves the view's text as it was.
     */
    public static void setDateText(CalendarSystem calendar, Context context, long date, TextView view) {
        // Today means the same year and day of year in the device's default time zone, so a row
        // from 23:59 yesterday shows its date, not its time.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(date);
        try {
            view.setText(now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
                    ? calendar.formatTime(date)
                    : calendar.formatShortDate(date, TimeZone.getDefault()));
        } catch (AppException e) {
            // Only AppException is caught here; the view keeps its earlier text.
            AppLogger.getInstance().logException("StringUtils.setDateText()", e);
        }
    }

    public static void showDate(CalendarSystem calendar, Context context, long date, TextView view) {
        setDateText(calendar, context, date, view);
    }
}
