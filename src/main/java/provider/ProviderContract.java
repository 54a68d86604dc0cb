package provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import java.util.Locale;

import db.JsonException;
import db.JsonParser;
import persiancalendar.CalendarType;

/**
 * The content provider the app shares with the companion app ("com.jaltetec.didgah.base"): the
 * user's language and calendar, the stored configuration and signatures (one row, the JSON in
 * column "value"), and the cache headers of the configuration's parts (rows of "key"/"value"
 * under PREFERENCES_URI). Where no provider answers, nothing is stored and reads give the
 * defaults: fa-IRN and the Jalali calendar.
 */
public final class ProviderContract {

    public static final String AUTHORITY = "com.jaltetec.didgah.base.provider";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CACHE_URI = Uri.withAppendedPath(BASE_URI, "cache");
    public static final Uri PREFERENCES_URI = Uri.withAppendedPath(BASE_URI, "preferences");
    public static final Uri CONFIGURATION_URI = Uri.withAppendedPath(BASE_URI, "configuration");
    public static final Uri SIGNATURES_URI = Uri.withAppendedPath(BASE_URI, "signatures");
    public static final Uri CONTENT_ACCOUNT_URI = Uri.withAppendedPath(BASE_URI, "account");
    public static final Uri CONTENT_CLEAR_FILES_URI = Uri.withAppendedPath(BASE_URI, "clear_files");
    public static final Uri LOCALE_URI = Uri.withAppendedPath(BASE_URI, "locale");
    public static final Uri CALENDAR_TYPE_URI = Uri.withAppendedPath(BASE_URI, "calendar_type");
    public static final Uri BIOMETRIC_LOCK_URI = Uri.withAppendedPath(BASE_URI, "biometric_lock");

    private ProviderContract() {
    }

    /**
     * The first column of the first row at uri (rows filtered by key when given), or null.
     */
    private static String read(Context context, Uri uri, String key) {
        if (context == null)
            return null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, key == null ? null : "key=?", key == null ? null : new String[]{key}, null)) {
            if (cursor == null || !cursor.moveToFirst())
                return null;
            return cursor.getString(key == null ? 0 : cursor.getColumnIndexOrThrow("value"));
        } catch (RuntimeException e) {
            // no provider to answer
            return null;
        }
    }

    /**
     * Replaces the row(s) at uri (of key, when given) with value; a null value only removes them.
     */
    private static void write(Context context, Uri uri, String key, String value) {
        if (context == null)
            return;
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.delete(uri, key == null ? null : "key=?", key == null ? null : new String[]{key});
            if (value != null) {
                ContentValues values = new ContentValues();
                if (key != null)
                    values.put("key", key);
                values.put("value", value);
                resolver.insert(uri, values);
            }
        } catch (RuntimeException ignored) {
            // no provider to keep it
        }
    }

    public static Locale getLocale(Context context) {
        String tag = read(context, LOCALE_URI, null);
        return tag == null ? new Locale("fa", "IRN") : Locale.forLanguageTag(tag);
    }

    public static Locale getAppLocale(Context context) {
        return getLocale(context);
    }

    public static CalendarType getCalendarType(Context context) {
        String name = read(context, CALENDAR_TYPE_URI, null);
        for (CalendarType type : CalendarType.values())
            if (type.name().equals(name))
                return type;
        return CalendarType.JALALI;
    }

    public static void putHeaderValue(Context context, String headerKey, String value) {
        write(context, PREFERENCES_URI, headerKey, value);
    }

    public static void saveHeader(Context context, String headerKey, ClientCacheDataHeader header) {
        putHeaderValue(context, headerKey, header == null ? null : new JsonParser().toJson(header));
    }

    public static ClientCacheDataHeader getHeader(Context context, String headerKey) {
        String json = read(context, PREFERENCES_URI, headerKey);
        try {
            return json == null ? null : new JsonParser().parse(ClientCacheDataHeader.class, json);
        } catch (JsonException e) {
            return null;
        }
    }

    public static Configuration loadConfiguration(Context context) {
        String json = read(context, CONFIGURATION_URI, null);
        try {
            return json == null ? null : new JsonParser().parse(Configuration.class, json);
        } catch (JsonException e) {
            return null;
        }
    }

    public static void saveConfiguration(Context context, Configuration configuration) {
        write(context, CONFIGURATION_URI, null, configuration == null ? null : new JsonParser().toJson(configuration));
    }

    public static void saveSignatures(Context context, Object[] signatures) {
        write(context, SIGNATURES_URI, null, signatures == null ? null : new JsonParser().toJson(signatures));
    }
}
