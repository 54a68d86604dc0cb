package logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: every entry goes to logcat and, once BaseApplication has set directory, is
 * appended to that day's file "log_yyyyMMdd.txt" there (the files the settings screen exports).
 * Each file line carries the time, the device id (payload) and the app version.
 */
public final class AppLogger {

    public static boolean enabled;
    private static AppLogger instance;

    public File directory;
    public String payload;
    public String version;

    public static synchronized AppLogger getInstance() {
        if (instance == null)
            instance = new AppLogger();
        return instance;
    }

    public void log(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public void log(String tag, Throwable error) {
        write(Log.ERROR, tag, null, error);
    }

    public void logMessage(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public void logError(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public void logError(String tag, Throwable error) {
        write(Log.ERROR, tag, null, error);
    }

    public void logException(String tag, Throwable error) {
        write(Log.ERROR, tag, null, error);
    }

    public void error(String tag, Throwable error) {
        write(Log.ERROR, tag, null, error);
    }

    private synchronized void write(int priority, String tag, String message, Throwable error) {
        if (!enabled)
            return;
        String text = message != null ? message : error != null ? Log.getStackTraceString(error) : "";
        Log.println(priority, "AppLogger", tag + ": " + text);
        if (directory == null)
            return;
        Date now = new Date();
        File file = new File(directory, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " [" + payload + "/" + version + "] "
                    + (priority == Log.ERROR ? "E " : "I ") + tag + ": " + text);
        } catch (IOException ignored) {
            // logcat already has the entry
        }
    }
}
