/*
 * Binds a log level and the debug and verbose switches to one logger, so callers pass only a
 * message and up to three arguments. Each method forwards to logger.write with the same level and
 * switches and fills unused argument slots with null.
 */
package app.core2;

public final class LogEmitter {

    public final MissionReplyRequest logger;
    public final int level;
    public final boolean allowDebug;
    public final boolean allowVerbose;

    /**
     * The message is the last parameter here, but it is passed to write ahead of the arguments.
     */
    public final void logWithArgs(Object arg1, Object arg2, String message) {
        boolean verboseEnabled = allowVerbose;
        logger.write(level, allowDebug, verboseEnabled, message, arg1, arg2, null);
    }

    public final void log(String message) {
        logger.write(level, allowDebug, allowVerbose, message, null, null, null);
    }

    public final void logWithArg(Object arg, String message) {
        logger.write(level, allowDebug, allowVerbose, message, arg, null, null);
    }

    public final void logWithFlags(String pattern, Object arg1, Object arg2, Object arg3) {
        boolean debugEnabled = allowDebug;
        boolean verboseEnabled = allowVerbose;
        logger.write(level, debugEnabled, verboseEnabled, pattern, arg1, arg2, arg3);
    }

    public LogEmitter(MissionReplyRequest loggerInstance, int level, boolean allowDebug, boolean allowVerbose) {
        this.logger = loggerInstance;
        this.level = level;
        this.allowDebug = allowDebug;
        this.allowVerbose = allowVerbose;
    }
}
