package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jaltetec.didgah.ess.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import db.JsonParser;
import logging.AppLogger;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;

/**
 * The app's shared helpers: converting server models to screen models (Exchangeable) and back,
 * server dates, number and digit formatting for display, styled text, and keyboard and dialog
 * chores of the screens.
 *
 * Server dates are sent as "yyyy-MM-dd'T'HH:mm:ss" (date-only values as "yyyy-MM-dd"); the
 * boolean of the server formatters picks the device time zone (true) or UTC (false), UTC being the
 * zone of day and time values the pickers build. Displayed numbers use Persian digits when the app
 * runs in fa-IRN.
 */
public final class ListUtils {

    private static final String FONT_FAMILY = "sans-serif";
    private static final Locale PERSIAN = new Locale("fa", "IRN");
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private ListUtils() {
    }

    // ---- model conversion: each element's exchange(args); null elements and null results are
    // left out, a null list gives null

    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> exchange(Iterable<?> models, Object... args) {
        if (models == null)
            return null;
        ArrayList<T> result = new ArrayList<>();
        for (Object model : models) {
            Object converted = model == null ? null : ((Exchangeable<?>) model).exchange(args);
            if (converted != null)
                result.add((T) converted);
        }
        return result;
    }

    private static <T> ArrayList<T> exchange(Object[] models, Object... args) {
        return models == null ? null : exchange(Arrays.asList(models), args);
    }

    public static ArrayList toList(Object[] models) {
        return exchange(models);
    }

    public static ArrayList toList(List<?> models) {
        return exchange(models);
    }

    public static ArrayList toArrayList(Object[] models) {
        return exchange(models);
    }

    public static ArrayList toArrayList(List<?> models) {
        return exchange(models);
    }

    public static ArrayList asList(Object[] models) {
        return exchange(models);
    }

    public static ArrayList mapToList(Object[] models) {
        return exchange(models);
    }

    public static ArrayList fromModels(Object[] models, Object... args) {
        return exchange(models, args);
    }

    public static ArrayList exchangeArray(Object[] models) {
        return exchange(models);
    }

    public static ArrayList convert(Object[] models) {
        return exchange(models);
    }

    public static ArrayList convertAll(Object[] models) {
        return exchange(models);
    }

    /**
     * With one java.lang.reflect.Type argument, the elements (e.g. maps that the JSON parser read
     * in place of the stored models) are read again as that list type; otherwise each is exchanged.
     */
    public static ArrayList convertList(List<?> models, Object... args) {
        if (models != null && args.length == 1 && args[0] instanceof java.lang.reflect.Type) {
            JsonParser parser = new JsonParser();
            return (ArrayList) parser.fromJson((java.lang.reflect.Type) args[0], parser.toJson(models));
        }
        return exchange(models, args);
    }

    public static ArrayList exchangeList(List<?> models, Object... args) {
        return exchange(models, args);
    }

    public static ArrayList exchangeAll(List<?> models, Object... args) {
        return exchange(models, args);
    }

    public static ArrayList convertModels(List<?> models) {
        return exchange(models);
    }

    public static ArrayList toModels(List<?> items) {
        return exchange(items);
    }

    public static ArrayList toModelList(List<?> items) {
        return exchange(items);
    }

    public static ArrayList toArray(List<?> items) {
        return exchange(items);
    }

    public static ArrayList toReceiverModels(List<?> items) {
        return exchange(items);
    }

    public static ArrayList toReceiverArray(List<?> items) {
        return exchange(items);
    }

    public static ArrayList toFlowList(List<?> models) {
        return exchange(models);
    }

    public static ArrayList toRelatedPersonList(List<?> models) {
        return exchange(models);
    }

    public static ArrayList toDownloadList(List<?> models) {
        return exchange(models);
    }

    /**
     * The releases, each told the running version code.
     */
    public static ArrayList toReleaseList(List<?> models, int currentVersion) {
        return exchange(models, currentVersion);
    }

    /**
     * The shift days as request details, each told whether the request names a substitute.
     */
    public static ArrayList buildDetails(List<?> days, boolean selectionMode) {
        return exchange(days, selectionMode);
    }

    /**
     * Files (server models or screen files) converted with the attachment type; a screen file of
     * another type is left out.
     */
    public static ArrayList toFileList(List<?> files, Object type) {
        return exchange(files, type);
    }

    public static ArrayList toFileItems(List<?> files, Object type) {
        return exchange(files, type);
    }

    public static ArrayList convertFileModels(List<?> files, Object type) {
        return exchange(files, type);
    }

    public static ArrayList toTypedArrayList(List<?> files, Object type) {
        return exchange(files, type);
    }

    public static ArrayList withFileType(List<?> files, Object type) {
        return exchange(files, type);
    }

    public static ArrayList filterByType(List<?> files, Object type) {
        return exchange(files, type);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    // ---- equality

    public static boolean areEqual(String first, String second) {
        return Objects.equals(first, second);
    }

    public static boolean isEqual(String first, String second) {
        return Objects.equals(first, second);
    }

    public static boolean isSame(String first, String second) {
        return Objects.equals(first, second);
    }

    // ---- server dates

    private static SimpleDateFormat serverFormat(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        format.setLenient(false);
        return format;
    }

    private static String serverDateTime(boolean local, long millis) {
        return serverFormat("yyyy-MM-dd'T'HH:mm:ss", local ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC")).format(new Date(millis));
    }

    /**
     * Reads a server date in the device time zone; text in none of the server's forms throws.
     */
    public static long parseDate(String text) throws ParseException {
        if (text == null)
            throw new ParseException("null date", 0);
        String trimmed = text.trim();
        for (String pattern : SERVER_PATTERNS) {
            try {
                return serverFormat(pattern, TimeZone.getDefault()).parse(trimmed).getTime();
            } catch (ParseException ignored) {
                // next form
            }
        }
        throw new ParseException("Unparseable date: " + text, 0);
    }

    public static long parseDateOrThrow(String text) throws ParseException {
        return parseDate(text);
    }

    /**
     * Reads a server date; a missing date gives 0, an unreadable one is logged under tag and
     * gives 0.
     */
    public static long parseDate(String text, String tag) {
        if (text == null || text.trim().isEmpty())
            return 0;
        try {
            return parseDate(text);
        } catch (ParseException e) {
            AppLogger.getInstance().logException(tag, e);
            return 0;
        }
    }

    public static long parseDateOrLog(String text, String tag) {
        return parseDate(text, tag);
    }

    public static long parseDateSafely(String text, String tag) {
        return parseDate(text, tag);
    }

    public static long parseDateTime(String text, String tag) {
        return parseDate(text, tag);
    }

    public static long requireTime(String text, String tag) {
        return parseDate(text, tag);
    }

    public static long toDate(String text, String tag) {
        return parseDate(text, tag);
    }

    public static long checkNotNull(String text, String tag) {
        return parseDate(text, tag);
    }

    /**
     * Each text read with parseDate(text, tag); a null list gives null.
     */
    public static ArrayList<Long> parseDates(List<String> texts, String tag) {
        if (texts == null)
            return null;
        ArrayList<Long> result = new ArrayList<>();
        for (String text : texts)
            result.add(parseDate(text, tag));
        return result;
    }

    public static String formatDate(boolean local, long millis) {
        return serverDateTime(local, millis);
    }

    public static String formatDateTime(boolean local, long millis) {
        return serverDateTime(local, millis);
    }

    public static String formatTime(boolean local, long millis) {
        return serverDateTime(local, millis);
    }

    /**
     * The day (device time zone) as the server's date-only form.
     */
    public static String formatDate(long millis) {
        return serverFormat("yyyy-MM-dd", TimeZone.getDefault()).format(new Date(millis));
    }

    public static String toDateString(long millis) {
        return formatDate(millis);
    }

    public static String toServerDate(long millis) {
        return formatDate(millis);
    }

    public static String formatShortDate(long millis) {
        return formatDate(millis);
    }

    /**
     * A day stored as UTC midnight (the shift screens) as the server's date-only form.
     */
    public static String toDate(long utcDay) {
        return serverFormat("yyyy-MM-dd", TimeZone.getTimeZone("UTC")).format(new Date(utcDay));
    }

    /**
     * Server forms of day-and-time values (the commute and remote-work times); null gives null.
     */
    public static ArrayList<String> formatDates(List<Long> times) {
        if (times == null)
            return null;
        ArrayList<String> result = new ArrayList<>();
        for (Long time : times)
            result.add(formatTime(false, time));
        return result;
    }

    public static ArrayList<String> toTimeModels(List<Long> times) {
        return formatDates(times);
    }

    public static ArrayList<String> toRemoteWorkTimeArray(List<Long> times) {
        return formatDates(times);
    }

    // ---- picker values (month counted from 0, as Calendar does)

    public static long dateToMillisInZone(int year, int month, int day, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static long dateToMillis(int year, int month, int day) {
        return dateToMillisInZone(year, month, day, TimeZone.getDefault());
    }

    public static long toDate(int year, int month, int day) {
        return dateToMillis(year, month, day);
    }

    public static long toTimeInMillis(int year, int month, int day) {
        return dateToMillis(year, month, day);
    }

    public static long toTimestamp(int year, int month, int day) {
        return dateToMillis(year, month, day);
    }

    public static long toStartOfDay(long millis, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(millis);
        return dateToMillisInZone(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), zone);
    }

    private static boolean sameFields(long first, long second, int... fields) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        for (int field : fields)
            if (a.get(field) != b.get(field))
                return false;
        return true;
    }

    public static boolean isSameDay(long first, long second) {
        return sameFields(first, second, Calendar.YEAR, Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDate(long first, long second) {
        return isSameDay(first, second);
    }

    /**
     * The same day, hour and minute.
     */
    public static boolean isSameTime(long first, long second) {
        return sameFields(first, second, Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY, Calendar.MINUTE);
    }

    public static boolean isSameDateTime(long first, long second) {
        return isSameTime(first, second);
    }

    // ---- display

    /**
     * The date in the given calendar's long form; a date out of the calendar's range is logged
     * under tag and shows as empty text.
     */
    public static String formatDate(long millis, CalendarType calendarType, String tag) {
        try {
            return CalendarSystem.forType(calendarType).formatDate(millis);
        } catch (Exception e) {
            AppLogger.getInstance().logException(tag != null ? tag : "ListUtils.formatDate()", e);
            return "";
        }
    }

    public static String formatDateText(long millis, CalendarType calendarType, String tag) {
        return formatDate(millis, calendarType, tag);
    }

    /**
     * Hour and minute of the time, e.g. "08:30", with localized digits.
     */
    public static String formatTime(long millis) {
        return localizeDigits(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis)));
    }

    /**
     * Western digits in text become Persian ones when the app runs in fa-IRN; null stays null.
     */
    public static String localizeDigits(String text) {
        if (text == null || !Locale.getDefault().equals(PERSIAN))
            return text;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return builder.toString();
    }

    public static String toLocalDigits(String text) {
        return localizeDigits(text);
    }

    public static String formatText(String text) {
        return localizeDigits(text);
    }

    public static String formatCode(String code) {
        return localizeDigits(code);
    }

    public static String toDisplayText(String text) {
        return localizeDigits(text);
    }

    public static String getName(String name) {
        return name == null ? "" : localizeDigits(name);
    }

    public static String formatNumber(int number) {
        return localizeDigits(String.valueOf(number));
    }

    public static String formatNumber(String number) {
        return localizeDigits(number);
    }

    public static String intToString(int number) {
        return formatNumber(number);
    }

    public static String toLocalNumber(int number) {
        return formatNumber(number);
    }

    public static String toDisplayText(int number) {
        return formatNumber(number);
    }

    /**
     * value with thousands separators when grouped: the nearest whole number when rounded, else as
     * it is (24.5 as 24.5, 2 as 2).
     */
    public static String formatNumber(double value, boolean grouped, boolean rounded) {
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(grouped);
        format.setMaximumFractionDigits(rounded ? 0 : 340);
        return localizeDigits(format.format(value));
    }

    /**
     * A whole amount with thousands separators: NONE rounds to the nearest unit, FLOOR drops the
     * fraction.
     */
    public static String formatAmount(double amount, DecimalStyle style) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(style == DecimalStyle.FLOOR ? RoundingMode.FLOOR : RoundingMode.HALF_UP);
        return localizeDigits(format.format(amount));
    }

    public static String formatDecimal(double amount, DecimalStyle style) {
        return formatAmount(amount, style);
    }

    // ---- styled text: the text set in the app's font family

    public static Typeface getTypeface(Context context) {
        return Typeface.create(FONT_FAMILY, Typeface.NORMAL);
    }

    public static SpannableString toSpannable(Context context, CharSequence text) {
        if (text == null)
            return null;
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new TypefaceSpan(FONT_FAMILY), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    public static SpannableString highlight(Context context, CharSequence text) {
        return toSpannable(context, text);
    }

    public static SpannableString makeSpannable(Context context, CharSequence text) {
        return toSpannable(context, text);
    }

    public static SpannableString toStyledText(Context context, CharSequence text) {
        return toSpannable(context, text);
    }

    public static SpannableString formatMessage(Context context, CharSequence text) {
        return toSpannable(context, text);
    }

    public static SpannableString formatFileName(Context context, CharSequence name) {
        return toSpannable(context, name);
    }

    public static SpannableString getStyledString(Context context, int resId) {
        return toSpannable(context, context.getString(resId));
    }

    public static SpannableString getString(Context context, int resId) {
        return getStyledString(context, resId);
    }

    public static SpannableString formatMessageResource(Context context, int resId) {
        return getStyledString(context, resId);
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Distance from the top of the screen to just below the action bar: the status bar plus the
     * theme's action bar height.
     */
    public static int getTooltipYOffset(Context context) {
        int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = statusBarId != 0 ? context.getResources().getDimensionPixelSize(statusBarId) : 0;
        TypedValue value = new TypedValue();
        int actionBar = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics()) : 0;
        return statusBar + actionBar;
    }

    /**
     * The label names the field it stands for, so accessibility services read them together.
     */
    public static void linkLabel(View label, View field) {
        if (field.getId() == View.NO_ID)
            field.setId(View.generateViewId());
        label.setLabelFor(field.getId());
    }

    public static void setEditable(TextView view, boolean editable) {
        view.setFocusable(editable);
        view.setFocusableInTouchMode(editable);
        view.setCursorVisible(editable);
        view.setLongClickable(editable);
        if (!editable)
            view.clearFocus();
    }

    // ---- keyboard

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View focused = activity.getCurrentFocus();
        hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        if (view == null)
            return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Context context) {
        hideKeyboard(activityOf(context));
    }

    public static void showKeyboard(View view) {
        if (view == null)
            return;
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A dialog is about to open: the keyboard is put away so it does not cover it.
     */
    public static void prepareForDialog(Activity activity) {
        hideKeyboard(activity);
    }

    public static void prepareExit(Activity activity) {
        hideKeyboard(activity);
    }

    public static void navigateHome(Activity activity) {
        hideKeyboard(activity);
    }

    public static void clearFocus(Activity activity) {
        if (activity == null)
            return;
        View focused = activity.getCurrentFocus();
        hideKeyboard(activity);
        if (focused != null)
            focused.clearFocus();
    }

    // ---- leaving screens

    /**
     * A yes/no question; yes runs onYes, no only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, int messageRes, DialogInterface.OnClickListener onYes) {
        if (activity == null || activity.isFinishing())
            return;
        new AlertDialog.Builder(activity)
                .setMessage(getStyledString(activity, messageRes))
                .setPositiveButton(R.string.core_dialog_confirm__positive, onYes)
                .setNegativeButton(R.string.core_dialog_confirm__negative, null)
                .show();
    }

    /**
     * Asks whether to leave the screen and lose what was entered; yes finishes the activity.
     */
    public static void showDiscardDialog(Activity activity) {
        showConfirmDialog(activity, R.string.core_dialog_discard_changes__message, (dialog, which) -> activity.finish());
    }

    public static void showDiscardChangesDialog(Activity activity) {
        showDiscardDialog(activity);
    }

    public static void showExitConfirmDialog(Activity activity) {
        showDiscardDialog(activity);
    }

    /**
     * The app's launcher screen as the root of a new task, where the account checks run again.
     */
    public static Intent createLoginIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null)
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Development (debuggable) builds do not stop on a module the server lacks.
     */
    public static boolean isVersionCheckSkipped(Application application) {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
