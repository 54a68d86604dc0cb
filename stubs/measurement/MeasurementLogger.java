package measurement;

import android.util.Log;

/** Stand-in: the measurement SDK's logger (internal, not served), one channel per level; reached only from ModeDispatcher.logMessage. */
public class MeasurementLogger {
    public final LogChannel criticalChannel = new LogChannel(Log.ASSERT);
    public final LogChannel errorChannel = new LogChannel(Log.ERROR);
    public final LogChannel serviceErrorChannel = new LogChannel(Log.ERROR);
    public final LogChannel internalErrorChannel = new LogChannel(Log.ERROR);
    public final LogChannel warningChannel = new LogChannel(Log.WARN);
    public final LogChannel serviceWarningChannel = new LogChannel(Log.WARN);
    public final LogChannel internalWarningChannel = new LogChannel(Log.WARN);
    public final LogChannel infoChannel = new LogChannel(Log.INFO);
    public final LogChannel debugChannel = new LogChannel(Log.DEBUG);
}
