package work.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import app.work.Logger;

/**
 * Starts a {@link SystemForegroundService} in the foreground with a given service type.
 */
public abstract class ForegroundServiceCompat {

    /**
     * Like {@link #startForeground}, but logs a warning instead of failing when the platform
     * refuses to start the service in the foreground.
     */
    public static void startForegroundSafely(
            SystemForegroundService systemForegroundService,
            int notificationId,
            Notification notification,
            int foregroundServiceType) {
        // Both refusals are swallowed, so the caller is never told whether the service actually
        // entered the foreground. A warning is logged only when the logger level is WARN or lower.
        try {
            systemForegroundService.startForeground(notificationId, notification,
                    foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException exception) {
            Logger logger = Logger.get();
            String tag = SystemForegroundService.t;
            if (logger.loggingLevel <= Log.WARN) {
                Log.w(tag, "Unable to start foreground service", exception);
            }
        } catch (SecurityException exception) {
            Logger logger = Logger.get();
            String tag = SystemForegroundService.t;
            if (logger.loggingLevel <= Log.WARN) {
                Log.w(tag, "Unable to start foreground service", exception);
            }
        }
    }

    /**
     * Unlike startForegroundSafely, any refusal from the platform propagates to the caller.
     */
    public static void startForeground(
            SystemForegroundService svc,
            int id,
            Notification notification,
            int foregroundServiceType) {
        svc.startForeground(id, notification, foregroundServiceType);
    }
}
