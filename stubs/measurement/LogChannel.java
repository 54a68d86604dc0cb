package measurement;

import android.util.Log;

/** Stand-in: one level of the measurement SDK's logger (internal, not served), written to the Android log; reached only from ModeDispatcher.logMessage. */
public class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "Measurement", message);
    }

    public void logWithArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logWithArgs(Object arg1, Object arg2, String message) {
        log(message + ": " + arg1 + ", " + arg2);
    }

    public void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        log(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
