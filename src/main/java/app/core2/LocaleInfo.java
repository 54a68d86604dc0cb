/*
 * Caches the device's current UTC offset in minutes and a tag built from the lowercased language
 * and country. updateLocale refreshes both values, and each getter calls checkInitialized before
 * returning the cached value.
 */
package app.core2;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocaleInfo extends ServiceComponent {
    public long offsetMinutes;
    public String localeTag;

    public final String getLocaleTag() {
        checkInitialized();
        return localeTag;
    }

    @Override
    public final boolean updateLocale() {
        Calendar calendar = Calendar.getInstance();
        TimeUnit timeUnit = TimeUnit.MINUTES;

        // Calendar.ZONE_OFFSET and Calendar.DST_OFFSET
        int timeZoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // Summing the zone and daylight offsets gives the offset in effect now. For example,
        // 12,600,000 + 0 ms converts to 210 minutes, and TimeUnit.convert drops any leftover
        // seconds.
        long totalOffsetMs = timeZoneOffset + dstOffset;

        offsetMinutes = timeUnit.convert(totalOffsetMs, TimeUnit.MILLISECONDS);

        Locale locale = Locale.getDefault();
        // Lowercasing with Locale.ENGLISH keeps the result independent of the default locale's
        // case rules, such as the Turkish dotless i.
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);

        StringBuilder tagBuilder = new StringBuilder(String.valueOf(language).length() + 1 + String.valueOf(country).length());
        localeTag = androidx.datastore.preferences.protobuf.f_2.s(tagBuilder, language, "-", country);

        return false;
    }

    public final long getOffsetMinutes() {
        checkInitialized();
        return offsetMinutes;
    }

    public LocaleInfo(DispatcherFactory dispatcherFactory) {
        super(dispatcherFactory);
    }
}
