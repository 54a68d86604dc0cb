/*
 * Gathers static helpers that the app's screens and support code call directly: turning screen
 * keys into localized titles, resolving theme colors and drawables, color math, wrappers that pick
 * a platform call by API level (tracing, edge effects, outlines, biometric crypto objects),
 * reading a font's metadata table, converting plain Java values into typed value objects, and
 * matching shape features for morphing. The helpers are independent of each other. The only shared
 * state is the static reflection cache used for tracing and the lazily found loader thread and
 * class loader. The class is also abstract and declares drag and capture callbacks for subclasses
 * to implement; the concrete defaults return zero or do nothing.
 */
package app.compat2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Looper;
import android.os.Trace;
import android.security.identity.IdentityCredential;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.v3_2;

import app.callbacks.ComponentCallback;
import app.core2.MultiTypeWrapper;
import app.work.DranoBexListener;
import kotlinx.coroutines.Deferred;


import kotlin.collections.CollectionsKt;
import collections.CollectionHelpers;
import androidx.core.graphics.ColorUtils;
import drag.DragContext;
import drag.DragEvent;
import drag.DragSource;
import com.google.common.util.concurrent.ListenableFuture;
import lists.SizedList;
import metadata.MetadataTable;


import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import ranges.StepRange;
import ranges.StepRangeIterator;
import androidx.core.content.ContextCompat;
import shapes.CornerShapeFeature;
import shapes.CubicCurve;
import shapes.MeasuredShapeFeature;
import shapes.ShapeFeature;
import sqlite.DatabaseWrapper;

import kotlin.text.StringsKt;

import kotlin.time.DurationUnit;


import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class UiCompat {
    /**
     * Thread found or started by getDynamiteClassLoader; once it is non-null, later calls skip the
     * thread-group search.
     */
    public static Thread dynamiteLoaderThread;
    /**
     * Trace tag read by reflection on first use below API 29 and passed to every later
     * isTagEnabled call.
     */
    public static long traceTagValue;
    /**
     * Cached result of getDynamiteClassLoader; while it is null, each call repeats the lookup.
     */
    public static ClassLoader dynamiteClassLoader;
    /**
     * Reflected isTagEnabled method; a non-null value also means traceTagValue has been loaded,
     * because the field is read first.
     */
    public static Method isTagEnabledMethod;
    public static Method traceTagLookupMethod;
    public static Method traceTagSetMethod;

    /**
     * Maps the two known screen keys to localized titles and returns any other title unchanged; a
     * null activity yields an empty string before the title is read.
     */
    public static String getRemoteWorkTitle(FragmentActivity context, String title) {
        if (context == null) {
            return "";
        } else if (title.equals("RemoteWorkRequest")) {
            return context.getString(R.string.title_activity_remote_work_request);
        } else {
            if (title.equals("RemoteWorkDetail")) {
                return context.getString(R.string.title_activity_remote_work_detail);
            }
            return title;
        }
    }

    /**
     * Reads singleChoiceItemLayout from the AlertDialog style resolved through alertDialogStyle,
     * returning 0 when the context is null or the attribute is unset.
     */
    public static int getAlertDialogThemeId(FragmentActivity context) {
        if (context == null) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        int styleId = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        // The TypedArray is pooled, so it is recycled only after the value has been copied into
        // styleId.
        a.recycle();
        return styleId;
    }

    /**
     * Reuses the wrapper cached in weakRef.target only when it wraps a database equal to db;
     * otherwise it builds a new wrapper and replaces the cached one, so one holder tracks one
     * database at a time.
     */
    public static DatabaseWrapper getCachedDatabaseHelper(MultiTypeWrapper weakRef, SQLiteDatabase db) {
        DatabaseWrapper dbHelper = (DatabaseWrapper) weakRef.target;
        if (dbHelper != null && dbHelper.delegate.equals(db)) {
            return dbHelper;
        }
        DatabaseWrapper newDbHelper = new DatabaseWrapper(db);
        weakRef.target = newDbHelper;
        return newDbHelper;
    }

    /**
     * An exception thrown inside the reflected method is rethrown, as is for a RuntimeException
     * and wrapped otherwise; lookup or access failures are only logged at verbose level, and the
     * caller carries on with its fallback.
     */
    public static void handleReflectionError(String methodName, Exception e) {
        if (e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
        Log.v("Trace", "Unable to call " + methodName + " via reflection", e);
    }

    // Converts the color to CIE XYZ and checks whether its luminance is above the midpoint.
    public static boolean isColorDark(int backgroundColor) {
        boolean matches = false;
        // A color value of 0 short-circuits to false without any math.
        if (backgroundColor != 0) {
            ThreadLocal<double[]> threadLocalTempDouble = new ThreadLocal<>();
            double[] temp = threadLocalTempDouble.get();
            if (temp == null) {
                temp = new double[3];
                threadLocalTempDouble.set(temp);
            }
            int red = Color.red(backgroundColor);
            int green = Color.green(backgroundColor);
            int blue = Color.blue(backgroundColor);
            if (temp.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is scaled to 0..1 and linearized with the sRGB curve: values below
            // 0.04045 are divided by 12.92, larger ones go through the 2.4 power curve.
            double redRatio = ((double) red) / 255.0d;
            double linearRed = redRatio < 0.04045d ? redRatio / 12.92d : Math.pow((redRatio + 0.055d) / 1.055d, 2.4d);
            double greenRatio = ((double) green) / 255.0d;
            double linearGreen = greenRatio < 0.04045d ? greenRatio / 12.92d : Math.pow((greenRatio + 0.055d) / 1.055d, 2.4d);
            double blueRatio = ((double) blue) / 255.0d;
            double linearBlue = blueRatio < 0.04045d ? blueRatio / 12.92d : Math.pow((blueRatio + 0.055d) / 1.055d, 2.4d);
            // The three rows give X, Y and Z on a 0..100 scale; only Y decides the result.
            temp[0] = (0.1805d * linearBlue + (0.3576d * linearGreen + 0.4124d * linearRed)) * 100.0d;
            temp[1] = (0.0722d * linearBlue + (0.7152d * linearGreen + 0.2126d * linearRed)) * 100.0d;
            temp[2] = (linearBlue * 0.9505d + (linearGreen * 0.1192d + linearRed * 0.0193d)) * 100.0d;
            // Example: white gives linear 1.0 per channel, so Y is 100 and the result is true;
            // grey 128 gives a ratio of about 0.502, linear about 0.216, Y about 21.6, so false.
            if (temp[1] / 100.0d > 0.5d) {
                matches = true;
            }
        }
        return matches;
    }

    /**
     * On API 29 and above Trace is asked directly; below that, the TRACE_TAG_APP field and the
     * isTagEnabled method are looked up once by reflection and cached in the static fields.
     */
    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        }
        try {
            if (isTagEnabledMethod == null) {
                // The tag is read before the method is cached, so if getMethod fails the method
                // stays null and the whole lookup runs again on the next call.
                traceTagValue = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
            }
            return ((Boolean) isTagEnabledMethod.invoke(null, new Object[]{Long.valueOf(traceTagValue)})).booleanValue();
        } catch (Exception e) {
            // Lookup failures are reported as disabled; an exception thrown by isTagEnabled itself
            // propagates out of handleReflectionError, so the return below is not reached in that
            // case.
            handleReflectionError("isTagEnabled", e);
            return false;
        }
    }

    /**
     * Scales color2's own alpha by ratio and composites the result over color1; e.g. an opaque
     * color2 with ratio 0.4 gets alpha round(102.0) = 102.
     */
    public static int blendColorWithAlpha(int color1, float ratio, int color2) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(((float) Color.alpha(color2)) * ratio)), color1);
    }

    /**
     * From API 31 onPullDistance may consume less than asked and returns the amount it used; older
     * versions call onPull and report the whole deltaDistance as consumed.
     */
    public static float onEdgePullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return androidx.core.widget.EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        androidx.core.widget.EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    // Finds the "meta" table of the font and the emoji metadata record inside it.
    public static MetadataTable readMetadataTable(MappedByteBuffer mappedByteBuffer) throws IOException {
        // Works on a duplicate so the mapped buffer's own position and byte order stay untouched;
        // the font directory is read big-endian.
        ByteBuffer actualTable = mappedByteBuffer.duplicate();
        actualTable.order(ByteOrder.BIG_ENDIAN);
        // Skips the 4-byte version to reach the table count, then skips the remaining 6 header
        // bytes before the first directory record.
        actualTable.position(actualTable.position() + 4);
        int recordNum = actualTable.getShort() & 65535;
        // More than 100 directory records is treated as malformed input.
        if (recordNum > 100) {
            throw new IOException("Cannot read metadata.");
        }
        actualTable.position(actualTable.position() + 6);
        int tag = 0;
        long offset = -1;
        while (true) {
            if (tag >= recordNum) {
                break;
            }
            // Each directory record is 16 bytes: tag, a skipped checksum, offset, and a skipped
            // length; the offset is masked to read it as unsigned.
            int tableTag = actualTable.getInt();
            actualTable.position(actualTable.position() + 4);
            long tableOffset = ((long) actualTable.getInt()) & 4294967295L;
            actualTable.position(actualTable.position() + 4);
            // The search stops at the first matching tag; when none matches, offset stays -1 and
            // the method ends in the IOException below.
            if (1835365473 == tableTag) {
                offset = tableOffset;
                break;
            } else {
                tag++;
            }
        }
        if (offset != -1) {
            // The table offset is absolute, so the move is relative to the current position and
            // assumes the buffer starts at the font's first byte.
            int skip = (int) (offset - ((long) actualTable.position()));
            actualTable.position(actualTable.position() + skip);
            // Skips 12 bytes of meta header to reach the count of data map entries.
            actualTable.position(actualTable.position() + 12);
            long recordCount = ((long) actualTable.getInt()) & 4294967295L;
            int i = 0;
            while (((long) i) < recordCount) {
                // Each data map entry is 12 bytes: tag, offset from the start of the meta table,
                // and an ignored length.
                int type = actualTable.getInt();
                long recordOffset = ((long) actualTable.getInt()) & 4294967295L;
                actualTable.getInt();
                // Only entries with one of these two tags are used; any other entry is skipped.
                if ((1164798569 != type) && (1701669481 != type)) {
                    i++;
                    continue;
                }
                actualTable.position((int) (recordOffset + offset));
                MetadataTable table = new MetadataTable();
                // The record is read little-endian: the first int is the distance to the root
                // object, and the int at that object is a backwards distance to its vtable, whose
                // first short is the vtable size.
                actualTable.order(ByteOrder.LITTLE_ENDIAN);
                int objectOffset = actualTable.position() + actualTable.getInt(actualTable.position());
                table.buffer = actualTable;
                table.bufferPosition = objectOffset;
                table.vtableStart = objectOffset - actualTable.getInt(objectOffset);
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(table.vtableStart);
                return table;
            }
        }
        // Reached when the font has no matching table or none of its entries carries an accepted
        // tag.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * API 30 and above accept any path; on API 29 a path rejected with IllegalArgumentException
     * leaves the outline unchanged; older versions set the path only when it is convex.
     */
    public static void setOutlinePath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException e) {
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    /**
     * Keeps at most the first 127 UTF-16 units; a 200-character string is cut to indices 0 through
     * 126.
     */
    public static String truncateTo127(String str) {
        return str.length() <= 127 ? str : str.substring(0, 127);
    }

    /**
     * Checks the wrapper's fields in a fixed order and wraps the first non-null one: Cipher, then
     * Signature, then Mac, and IdentityCredential only on API 30 and above; returns null when the
     * input is null or nothing is set.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(androidx.fragment.app.g_2 crypto) {
        if (crypto == null) {
            return null;
        }
        Cipher cipher = (Cipher) crypto.q;
        if (cipher != null) {
            return new BiometricPrompt.CryptoObject(cipher);
        }
        Signature signature = (Signature) crypto.p;
        if (signature != null) {
            return new BiometricPrompt.CryptoObject(signature);
        }
        Mac mac = (Mac) crypto.r;
        if (mac != null) {
            return new BiometricPrompt.CryptoObject(mac);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            IdentityCredential identityCredential = (IdentityCredential) crypto.s;
            if (identityCredential != null) {
                return new BiometricPrompt.CryptoObject(identityCredential);
            }
        }
        return null;
    }

    /**
     * Maps 0, 1 and 2 to 1, 2 and 3; any other value, such as 7 or -1, falls back to 1.
     */
    public static int fromSelectorValue(int value) {
        for (int ct : new int[]{1, 2, 3}) {
            if (ct - 1 == value) {
                return ct;
            }
        }

        return 1;
    }

    /**
     * Converts recursively: null to a shared constant, strings to text, Double, Long and Integer
     * all to a double-based number, booleans, maps and lists by converting each element; any other
     * type throws IllegalArgumentException.
     */
    public static n_2 toTypedValue(Object obj) {
        if (obj == null) {
            return n_2.g;
        }
        if (obj instanceof String) {
            return new q_2((String) obj);
        }
        if (obj instanceof Double) {
            return new com.google.android.gms.internal.measurement.g_2((Double) obj);
        }
        if (obj instanceof Long) {
            return new com.google.android.gms.internal.measurement.g_2(((Long) obj).doubleValue());
        }
        if (obj instanceof Integer) {
            return new com.google.android.gms.internal.measurement.g_2(((Integer) obj).doubleValue());
        }
        if (obj instanceof Boolean) {
            return new com.google.android.gms.internal.measurement.e_2((Boolean) obj);
        }
        if (obj instanceof Map) {
            com.google.android.gms.internal.measurement.k_2 properties = new com.google.android.gms.internal.measurement.k_2();
            Map map = (Map) obj;
            for (Object key : map.keySet()) {
                n_2 convertedValue = toTypedValue(map.get(key));
                // Null keys are dropped, but their value has already been converted, so an
                // unsupported value under a null key still throws.
                if (key != null) {
                    String name = key instanceof String ? (String) key : key.toString();
                    properties.e(name, convertedValue);
                }
            }
            return properties;
        } else if (obj instanceof List) {
            com.google.android.gms.internal.measurement.d_2 list = new com.google.android.gms.internal.measurement.d_2();
            // Items are converted in list iteration order, each through the same recursive call.
            for (Object item : (List) obj) {
                n_2 convertedItem = toTypedValue(item);
                list.n(list.l(), convertedItem);
            }
            return list;
        } else {
            throw new IllegalArgumentException("Invalid value type");
        }
    }

    /**
     * Looks for a "dynamiteLoader" group under the main thread's group and a "GmsDynamite" thread
     * inside it, creating either one when absent, and returns that thread's context class loader;
     * the method is synchronized on the class, so concurrent callers cannot run the search twice
     * at once.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = dynamiteLoaderThread;
            ClassLoader classLoader = null;
            if (thread == null) {
                ThreadGroup rootThreadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (rootThreadGroup != null) {
                    // Also synchronizes on Void.class, so the enumeration is serialized with any
                    // other code that locks the same monitor.
                    synchronized (Void.class) {
                        try {
                            int groupCount = rootThreadGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            rootThreadGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(groups[i].getName())) {
                                    loaderGroup = groups[i];
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(rootThreadGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int i = 0; i < threadCount; i++) {
                                if ("GmsDynamite".equals(threads[i].getName())) {
                                    thread = threads[i];
                                    break;
                                }
                            }
                            if (thread == null) {
                                thread = new Thread(loaderGroup, "GmsDynamite");
                                // A newly started thread has a null context loader, so the first
                                // call returns null and later calls read the loader again.
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException th) {
                            // On SecurityException thread stays null, dynamiteLoaderThread is set
                            // to null, and the search runs again on the next call.
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + th.getMessage());
                        }
                    }
                }
                dynamiteLoaderThread = thread;
            }
            if (thread != null) {
                synchronized (thread) {
                    try {
                        classLoader = dynamiteLoaderThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            dynamiteClassLoader = classLoader;
        }
        return dynamiteClassLoader;
    }

    /**
     * CallbackToFutureAdapter creates the future and hands its completer to the ComponentCallback,
     * which receives the Deferred.
     */
    public static ListenableFuture toListenableFuture(Deferred properties) {
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new ComponentCallback(9, properties));
    }

    /**
     * A null entity maps to a shared constant; otherwise the switch on x() minus one handles x()
     * values 2 through 5, and any other value throws IllegalArgumentException.
     */
    public static n_2 convertToValue(v3_2 entity) {
        n_2 result;
        if (entity == null) {
            return n_2.f;
        }
        switch (entity.x() - 1) {
            case 1:
                if (entity.r()) {
                    return new q_2(entity.s());
                }
                // When the string check fails, a shared constant is returned instead of an empty
                // string object.
                return n_2.m;
            case 2:
                if (entity.v()) {
                    return new com.google.android.gms.internal.measurement.g_2(entity.w());
                }
                // The number and boolean cases still build an object when the value is absent,
                // passing null instead.
                return new com.google.android.gms.internal.measurement.g_2(null);
            case 3:
                if (entity.t()) {
                    return new com.google.android.gms.internal.measurement.e_2(entity.u());
                }
                return new com.google.android.gms.internal.measurement.e_2(null);
            case 4:
                List items = entity.p();
                ArrayList arrayList = new ArrayList();
                // Child entities are converted recursively in order, and the resulting list is
                // built together with entity.q().
                for (v3_2 item : (List<v3_2>) items) {
                    arrayList.add(convertToValue(item));
                }
                result = new o_2(arrayList, entity.q());
                break;
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
        return result;
    }

    /**
     * Multiplies the two alphas and divides by 255 in integer math; e.g. alpha 200 with alpha 128
     * gives 25600 / 255 = 100.
     */
    public static int multiplyAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    /**
     * Stacks mask over background, centered, and sizes the mask layer; when either drawable is
     * null, the other is returned as is.
     */
    public static Drawable combineDrawables(Drawable backgroundDrawable, Drawable maskDrawable, int width, int height) {
        if (backgroundDrawable == null) {
            return maskDrawable;
        }
        if (maskDrawable == null) {
            return backgroundDrawable;
        }
        // A width or height of -1 means unspecified and is taken from the mask's intrinsic size,
        // then from the background's.
        if (width == -1) {
            width = maskDrawable.getIntrinsicWidth();
            if (width == -1) {
                width = backgroundDrawable.getIntrinsicWidth();
            }
        }
        if (height == -1) {
            height = maskDrawable.getIntrinsicHeight();
            if (height == -1) {
                height = backgroundDrawable.getIntrinsicHeight();
            }
        }
        // When the requested size exceeds the background in either dimension, it shrinks to fit
        // inside the background with the same aspect; e.g. 200x200 over a 100x50 background has
        // aspect 1.0 below 2.0, so the size becomes 50x50.
        if (width > backgroundDrawable.getIntrinsicWidth() || height > backgroundDrawable.getIntrinsicHeight()) {
            float desiredAspect = ((float) width) / ((float) height);
            if (desiredAspect >= ((float) backgroundDrawable.getIntrinsicWidth()) / ((float) backgroundDrawable.getIntrinsicHeight())) {
                width = backgroundDrawable.getIntrinsicWidth();
                height = (int) (((float) width) / desiredAspect);
            } else {
                height = backgroundDrawable.getIntrinsicHeight();
                width = (int) (desiredAspect * ((float) height));
            }
        }
        LayerDrawable ringShape = new LayerDrawable(new Drawable[]{backgroundDrawable, maskDrawable});
        ringShape.setLayerSize(1, width, height);
        // Gravity 17 is Gravity.CENTER, so the mask layer sits in the middle of the background.
        ringShape.setLayerGravity(1, 17);
        return ringShape;
    }

    /**
     * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
     * overflow; e.g. 1999 milliseconds converts to 1 second.
     */
    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return targetUnit.getTimeUnit$kotlin_stdlib().convert(value, sourceUnit.getTimeUnit$kotlin_stdlib());
    }

    public static Drawable applyTint(Drawable src, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (src == null) {
            return null;
        }
        if (tint != null) {
            // mutate() runs first so the mode change does not reach other drawables that share
            // this one's constant state; when tint is null the drawable is returned unchanged.
            src = src.mutate();
            if (tintMode != null) {
                src.setTintMode(tintMode);
            }
        }
        return src;
    }

    // Compares a default value, ignoring one pair of balanced parentheses wrapping the whole expression.
    public static final boolean isMatchingExpression(String current, String other) {
        if (current.equals(other)) {
            return true;
        }
        // An empty current can only match through the equals check above.
        if (current.length() != 0) {
            int level = 0;
            int i = 0;
            while (i < current.length()) {
                char charAt = current.charAt(i);
                // The first character must be an opening parenthesis for the unwrapping to apply.
                if (i == 0 && charAt != '(') {
                    return false;
                }
                if (charAt == '(') {
                    level++;
                } else if (charAt == ')') {
                    level--;
                    // The outer parenthesis may close only at the last character, so "(a)+(b)" is
                    // rejected.
                    if (level == 0 && i != current.length() - 1) {
                        return false;
                    }
                }
                i++;
            }
            // Unbalanced input such as "((a)" fails here; "( 0 )" against "0" trims " 0 " to "0"
            // and matches, but "((0))" only unwraps to "(0)" and does not.
            if (level == 0) {
                String substring = current.substring(1, current.length() - 1);
                return StringsKt.trim((CharSequence) substring).toString().equals(other);
            }
            return false;
        }
        return false;
    }

    // Matches each feature of the first list to the closest feature of the second, keeping the second list's order.
    public static final ArrayList interpolatePoints(SizedList ms, SizedList ms2) {
        // First finds the index in ms2 closest to ms's first feature; an empty ms2 gives an empty
        // range and throws NoSuchElementException.
        StepRangeIterator it = new StepRange(0, ms2.getSize() - 1, 1).iterator();
        if (!it.hasMore) {
            throw new NoSuchElementException();
        }
        int bestIndex = it.nextInt();
        if (it.hasMore) {
            float bestDistance = calculateDistance(((MeasuredShapeFeature) ms.get(0)).feature, ((MeasuredShapeFeature) ms2.get(bestIndex)).feature);
            do {
                int candidate = it.nextInt();
                float distance = calculateDistance(((MeasuredShapeFeature) ms.get(0)).feature, ((MeasuredShapeFeature) ms2.get(candidate)).feature);
                // The comparison is strict, so on a tie the earlier index is kept.
                if (Float.compare(bestDistance, distance) > 0) {
                    bestIndex = candidate;
                    bestDistance = distance;
                }
            } while (it.hasMore);
        }
        int firstSize = ms.getSize();
        int secondSize = ms2.getSize();
        ArrayList result = CollectionsKt.arrayListOf(new MeasuredShapeFeature[]{(MeasuredShapeFeature) ms2.get(bestIndex)});
        int index = bestIndex;
        for (int featureIndex = 1; featureIndex < firstSize; featureIndex++) {
            // For feature i, candidates run from just after the previous match up to bestIndex
            // minus the features still to place, wrapped by secondSize, so each remaining feature
            // still has a slot before the order wraps back to the first match. Example: secondSize
            // 6, firstSize 3, bestIndex 2: for i 1, end is 0, below index 2, so it becomes 6 and
            // indices 3, 4, 5, 0 are tried.
            int end = bestIndex - (firstSize - featureIndex);
            if (end <= index) {
                end += secondSize;
            }
            StepRangeIterator it2 = new StepRange(++index, end, 1).iterator();
            // When ms has more features than ms2, a range runs out, e.g. sizes 3 and 2 with
            // bestIndex 0 give the range 1..0, and this throws.
            if (!it2.hasMore) {
                throw new NoSuchElementException();
            }
            index = it2.nextInt();
            if (it2.hasMore) {
                float minDistance = calculateDistance(((MeasuredShapeFeature) ms.get(featureIndex)).feature, ((MeasuredShapeFeature) ms2.get(index % secondSize)).feature);
                do {
                    int candidate = it2.nextInt();
                    float distance = calculateDistance(((MeasuredShapeFeature) ms.get(featureIndex)).feature, ((MeasuredShapeFeature) ms2.get(candidate % secondSize)).feature);
                    if (Float.compare(minDistance, distance) > 0) {
                        index = candidate;
                        minDistance = distance;
                    }
                } while (it2.hasMore);
            }
            // index is kept unwrapped so the next range continues after it; the modulo is applied
            // only when reading ms2.
            result.add(ms2.get(index % secondSize));
        }
        return result;
    }

    // Squared distance between the centers of two features; convex and concave corners never match.
    public static final float calculateDistance(ShapeFeature first, ShapeFeature second) {
        List list = first.cubics;
        List list2 = second.cubics;
        if (first instanceof CornerShapeFeature && second instanceof CornerShapeFeature
                && ((CornerShapeFeature) first).convex != ((CornerShapeFeature) second).convex) {
            // Float.MAX_VALUE loses to any finite distance, so a corner of the opposite kind is
            // picked only when nothing else is available.
            return Float.MAX_VALUE;
        }
        // The center is the midpoint between the first cubic's start point and the last cubic's
        // end point.
        float firstStartX = ((CubicCurve) CollectionHelpers.first(list)).points[0];
        float firstCenterX = (((CubicCurve) CollectionHelpers.last(list)).getEndX() + firstStartX) / 2.0f;
        float firstStartY = ((CubicCurve) CollectionHelpers.first(list)).points[1];
        float firstCenterY = (((CubicCurve) CollectionHelpers.last(list)).getEndY() + firstStartY) / 2.0f;
        float secondStartX = ((CubicCurve) CollectionHelpers.first(list2)).points[0];
        float secondCenterX = (((CubicCurve) CollectionHelpers.last(list2)).getEndX() + secondStartX) / 2.0f;
        float secondStartY = ((CubicCurve) CollectionHelpers.first(list2)).points[1];
        float secondCenterY = (((CubicCurve) CollectionHelpers.last(list2)).getEndY() + secondStartY) / 2.0f;
        // Example: centers (2,1) and (5,5) give dx -3 and dy -4, so the result is 25; the square
        // root is skipped because only the ordering is used.
        float dx = firstCenterX - secondCenterX;
        float dy = firstCenterY - secondCenterY;
        return (dy * dy) + (dx * dx);
    }

    public static final String formatCollection(Collection collection) {
        // A non-empty collection becomes its elements joined by ",\n" between newlines, each line
        // indented by four spaces, followed by "},"; the limit of -1 means nothing is cut off, and
        // an empty collection gives " }".
        return !collection.isEmpty() ? StringsKt.prependIndent(CollectionsKt.joinToString(collection, ",\n", "\n", "\n", -1, "...", null), "    ") + "},"
                : " }";
    }

    /**
     * Makes sure state_checked is present without changing the input array: it returns the input
     * when state_checked comes before any 0, fills the first 0 slot in a copy, or else appends it
     * in a copy one element longer; e.g. {a, 0, 0} becomes {a, checked, 0}.
     */
    public static int[] checkedIntAbove(int[] stateSet) {
        for (int i = 0; i < stateSet.length; i++) {
            if (stateSet[i] == android.R.attr.state_checked) {
                return stateSet;
            }
            if (stateSet[i] == 0) {
                int[] newStateSet = stateSet.clone();
                newStateSet[i] = android.R.attr.state_checked;
                return newStateSet;
            }
        }
        int[] newStateSet = Arrays.copyOf(stateSet, stateSet.length + 1);
        newStateSet[stateSet.length] = android.R.attr.state_checked;
        return newStateSet;
    }

    /**
     * A missing attribute throws, with errorTag naming the caller; a resource reference is looked
     * up as a color, otherwise the inline data is the color itself.
     */
    public static int resolveColor(int attrId, Context context, String errorTag) {
        TypedValue value = com.google.android.material.resources.MaterialAttributes.resolveTypedValueOrThrow(context, attrId, errorTag);
        int resourceId = value.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return value.data;
    }

    /**
     * Same resolution as resolveColor, with the view's canonical class name as the error tag.
     */
    public static int resolveViewColor(int attrId, View view) {
        Integer num;
        Context context = view.getContext();
        TypedValue themeColor = com.google.android.material.resources.MaterialAttributes.resolveTypedValueOrThrow(view.getContext(), attrId, view.getClass().getCanonicalName());
        int resourceId = themeColor.resourceId;
        if (resourceId != 0) {
            num = Integer.valueOf(ContextCompat.getColor(context, resourceId));
        } else {
            num = Integer.valueOf(themeColor.data);
        }
        return num.intValue();
    }

    public static int resolveColorOrDefault(Context context, int attrId, int defaultColor) {
        Integer resolveColorOrNull = resolveColorOrNull(context, attrId);
        if (resolveColorOrNull != null) {
            return resolveColorOrNull.intValue();
        }
        return defaultColor;
    }

    /**
     * Returns null when the theme does not define the attribute, and resolveColorOrDefault then
     * uses its default.
     */
    public static Integer resolveColorOrNull(Context context, int attrId) {
        TypedValue value = com.google.android.material.resources.MaterialAttributes.resolve(context, attrId);
        if (value == null) {
            return null;
        }
        int resourceId = value.resourceId;
        if (resourceId != 0) {
            return Integer.valueOf(ContextCompat.getColor(context, resourceId));
        }
        return Integer.valueOf(value.data);
    }

    /**
     * A ColorDrawable gives a single-color list, a ColorStateListDrawable on API 29 and above
     * gives its own list, and anything else gives null.
     */
    public static ColorStateList extractColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT < 29 || !(drawable instanceof ColorStateListDrawable)) {
            return null;
        }
        return ((ColorStateListDrawable) drawable).getColorStateList();
    }

    /**
     * Before API 31 no stretch distance is tracked, so 0 is reported.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return androidx.core.widget.EdgeEffectCompat.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Hours and minutes come from totalMinutes, but days are passed in separately and never
     * derived, so 1500 minutes shows as 25 hours; e.g. 135 minutes gives hours 2 and minutes 15.
     */
    public static String formatDuration(Context context, boolean showDays, int days, int totalMinutes) {
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        ArrayList arrayList = new ArrayList();
        // showDays forces the day part even when days is 0; hours and minutes appear only when
        // positive.
        if (showDays || days > 0) {
            arrayList.add(context.getResources().getQuantityString(R.plurals.day, days, Integer.valueOf(days)));
        }
        if (hours > 0) {
            arrayList.add(context.getResources().getQuantityString(R.plurals.hour, hours, Integer.valueOf(hours)));
        }
        if (minutes > 0) {
            arrayList.add(context.getResources().getQuantityString(R.plurals.minute, minutes, Integer.valueOf(minutes)));
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : arrayList) {
            String string = (String) part;
            // The localized separator, padded with spaces, goes only between parts, never before
            // the first one.
            if (builder.length() > 0) {
                builder.append(" ");
                builder.append(context.getResources().getString(R.string.ess__duration_separator));
                builder.append(" ");
            }
            builder.append(string);
        }
        // When no part was added the localized zero text is used, so the result is never empty.
        if (builder.length() == 0) {
            builder = new StringBuilder(context.getResources().getString(R.string.ess__duration_zero));
        }
        return builder.toString();
    }

    /**
     * Same mapping as getRemoteWorkTitle, for the extra-work keys.
     */
    public static String getExtraWorkTitle(FragmentActivity context, String title) {
        if (context == null) {
            return "";
        } else if (title.equals("ExtraWorkRequest")) {
            return context.getString(R.string.title_activity_extra_work_request);
        } else {
            if (title.equals("ExtraWorkDetail")) {
                return context.getString(R.string.title_activity_extra_work_detail);
            }
            return title;
        }
    }

    /**
     * Same pattern for the JalteRel keys; both map to the forgotten-log title strings.
     */
    public static String getJalteRelTitle(FragmentActivity context, String title) {
        if (context == null) {
            return "";
        } else if (title.equals("JalteRelRequest")) {
            return context.getString(R.string.title_activity_forgotten_log_request);
        } else {
            if (title.equals("JalteRelDetail")) {
                return context.getString(R.string.title_activity_forgotten_log_detail);
            }
            return title;
        }
    }

    /**
     * Unlike the sibling title methods, context is not checked for null; it is used only when
     * title matches one of the two keys.
     */
    public static String getMissionTitle(FragmentActivity context, String title) {
        if (title.equals("MissionRequest")) {
            return context.getString(R.string.title_activity_mission_request);
        }
        if (title.equals("MissionDetail")) {
            return context.getString(R.string.title_activity_mission_detail);
        }
        return title;
    }

    /**
     * dateOnly gives "start to end" with the localized word; otherwise times are added, and when
     * both dates format the same the date appears only once.
     */
    public static String formatDateRange(Context context, CalendarType calendarType, long startTime, long endTime, boolean dateOnly) {
        if (context == null) {
            return "";
        }
        // Both ends use the calendar chosen by calendarType, so formatted dates are compared
        // within the same calendar.
        String startDate = CalendarSystem.forType(calendarType).formatDate(startTime);
        String endDate = CalendarSystem.forType(calendarType).formatDate(endTime);
        if (dateOnly) {
            return startDate + " " + context.getString(R.string.ess__to) + " " + endDate;
        }
        String startClock = CalendarSystem.getTimeText(context, startTime);
        String endClock = CalendarSystem.getTimeText(context, endTime);
        if (!startDate.equals(endDate)) {
            return startDate + " - " + startClock + " " + context.getString(R.string.ess__to) + " " + endDate + " - " + endClock;
        }
        String to = context.getString(R.string.ess__to);
        return androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder().append(startDate).append(" - ").append(startClock)
                .append(" ").append(to), " ", endClock);
    }

    public abstract int clampVertical(int i, View view);

    public abstract int clampHorizontal(int i, View view);

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getHorizontalDragRange(View view) {
        return 0;
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getDragOffsetLimit() {
        return 0;
    }

    /**
     * Empty default so subclasses override only the callbacks they need.
     */
    public void onViewCaptured(int i, View view) {
    }

    public abstract void onDragStateChanged(int i);

    /**
     * Empty default; subclasses override it to act when a drag stops.
     */
    public void onDragStopped() {
    }

    public abstract void onViewPositionChanged(View view, int left, int top);

    public abstract void onViewReleased(View view, float xVelocity, float yVelocity);

    public abstract boolean tryCaptureView(int i, View view);

    /**
     * Empty default; edgeFlags and pointerId are ignored unless overridden.
     */
    public void onEdgeTouched(int edgeFlags, int pointerId) {
    }

    public abstract boolean canHandleEvent(DragContext dragContext, DragEvent dragEvent, DragEvent dragEvent2);

    public abstract boolean canHandleKey(DragContext dragContext, Object obj, Object obj2);

    public abstract boolean canHandleSource(DragContext dragContext, DragSource dragSource, DragSource dragSource2);

    public abstract void onDragThreadChanged(DragSource view, Thread thread);

    public abstract void onEdgeCaptured(DragSource view, DragSource other);
}
