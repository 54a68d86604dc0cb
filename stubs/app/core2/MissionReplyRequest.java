package app.core2;

import android.util.Log;

/** Stand-in: the measurement SDK's logger under its recovered name (see Logger); writes to logcat. */
public class MissionReplyRequest extends Logger {

    public MissionReplyRequest() {
        error = new LogEmitter(this, Log.ERROR, false, false);
        warn = new LogEmitter(this, Log.WARN, false, false);
        debugLog = new LogEmitter(this, Log.DEBUG, false, false);
    }

    public void write(int level, boolean toService, boolean toLog, String message, Object arg1, Object arg2, Object arg3) {
        StringBuilder line = new StringBuilder(message);
        for (Object arg : new Object[]{arg1, arg2, arg3}) {
            if (arg != null) {
                line.append(", ").append(arg);
            }
        }
        Log.println(level, "FA", line.toString());
    }
}
