/*
 * Forwards messages to android.util.Log through one lazily created instance with level 3. Each
 * method logs only when the level is at or below its own threshold: 3 for debug, 4 for info, 5 for
 * warning and 6 for error. At level 3, all of them pass.
 */
package app.work;

import android.util.Log;

public final class Logger {
    public static final Object lock = new Object();
    public static volatile Logger instance;

    public final int level;

    public static Logger getInstance() {
        // Every call takes the lock, so concurrent first calls create only one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new Logger(3);
            }

            return instance;
        }
    }

    public Logger(int level) {
        this.level = level;
    }

    public void debug(String tag, String message) {
        if (level <= 3) {
            Log.d(tag, message);
        }

    }

    public void debug(String tag, String message, Throwable throwable) {
        if (level <= 3) {
            Log.d(tag, message, throwable);
        }

    }

    public void info(String tag, String message) {
        if (level <= 4) {
            Log.i(tag, message);
        }

    }

    public void warning(String tag, String message) {
        if (level <= 5) {
            Log.w(tag, message);
        }

    }

    public void error(String tag, String message) {
        if (level <= 6) {
            Log.e(tag, message);
        }

    }

    public void error(String tag, String message, Throwable throwable) {
        if (level <= 6) {
            Log.e(tag, message, throwable);
        }

    }

    public static String createTag(String name) {
        int length = name.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // The tag is WM- plus at most 20 characters of the name, 23 in all; a 25-character name
        // keeps only its first 20.
        if (length >= 20) {
            builder.append(name.substring(0, 20));
        } else {
            builder.append(name);
        }

        return builder.toString();
    }
}
