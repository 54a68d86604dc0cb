/*
 * Gregorian implementation returned by CalendarSystem.forType for GREGORIAN and used through its
 * single INSTANCE. formatShortDate, formatLongDate and formatWeekdayDate first check the instant
 * against CalendarSystem's supported range and throw AppException outside it. The long and weekday
 * forms place a Latin comma after the weekday for left-to-right locales and the Arabic comma
 * otherwise. toPersianDate and formatWeekdayDateInZone return null.
 */
package persiancalendar;

import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats Gregorian dates with SimpleDateFormat in the default locale, in the given timeZone where
 * a method takes one, otherwise in the default time zone.
 */
public final class GregorianCalendarSystem extends CalendarSystem {
    public static final GregorianCalendarSystem INSTANCE =
            new GregorianCalendarSystem();

    @Override
    public PersianDate toPersianDate(Calendar calendar) {
        return null;
    }

    @Override
    public int getDayOfMonth(long date) {
        // Uses the default zone and, unlike the formatting methods, applies no range check.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String formatShortDate(long timeInMillis, TimeZone timeZone) throws AppException {
        Calendar min = CalendarSystem.getMinDate();
        Calendar max = CalendarSystem.getMaxDate();
        // Compares raw milliseconds, so the bounds are the instants getMinDate and getMaxDate give
        // in the default zone, whatever timeZone is passed.
        if (timeInMillis < min.getTimeInMillis() || timeInMillis >= max.getTimeInMillis()) {
            throw new AppException();
        } else {
            SimpleDateFormat format = new SimpleDateFormat(
                "d MMM", Locale.getDefault());
            format.setTimeZone(timeZone);
            return format.format(new Date(timeInMillis));
        }
    }

    @Override
    public String formatTimeInZone(long timeInMillis, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(
            "HH:mm", Locale.getDefault());
        format.setTimeZone(timeZone);
        // Always 24-hour, unlike CalendarSystem.getTimeText, which follows the device setting.
        return format.format(new Date(timeInMillis));
    }

    @Override
    public String formatLongDate(long timeInMillis, TimeZone timeZone) {
        try {
            Calendar min = CalendarSystem.getMinDate();
            Calendar max = CalendarSystem.getMaxDate();
            if (timeInMillis < min.getTimeInMillis() || timeInMillis >= max.getTimeInMillis()) {
                throw new AppException();
            } else {
                boolean ltr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_LTR;
                String pattern = androidx.datastore.preferences.protobuf.f_2.p(
                    "EEEE", ltr ? "," : "\u060C", " d MMMM yyyy");
                SimpleDateFormat format = new SimpleDateFormat(
                    pattern, Locale.getDefault());
                format.setTimeZone(timeZone);
                return format.format(new Date(timeInMillis));
            }
        } catch (Throwable e) {
            // Rethrows the AppException from the range check without a throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String formatWeekdayDateInZone(long timeInMillis, TimeZone timeZone) {
        return null;
    }

    /**
     * Overrides the base delegation and formats directly in the default zone, so
     * formatWeekdayDateInZone is never reached from here; EEE gives the abbreviated weekday.
     */
    @Override
    public String formatWeekdayDate(long timeInMillis)
            throws AppException {
        Calendar min = CalendarSystem.getMinDate();
        Calendar max = CalendarSystem.getMaxDate();
        if (timeInMillis < min.getTimeInMillis() || timeInMillis >= max.getTimeInMillis()) {
            throw new AppException();
        } else {
            boolean ltr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_LTR;
            String pattern = androidx.datastore.preferences.protobuf.f_2.p(
                "EEE", ltr ? "," : "\u060C", " d MMMM yyyy");
            SimpleDateFormat format = new SimpleDateFormat(
                pattern, Locale.getDefault());
            return format.format(new Date(timeInMillis));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
