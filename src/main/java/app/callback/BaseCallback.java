package app.callback;

import app.error.ErrorListener;
import error.ErrorInfo;
import logging.AppLogger;

/**
 * Callback base for the background tasks (the cache encrypt/decrypt tasks): an error not taken by
 * a subclass is logged.
 */
public abstract class BaseCallback implements ErrorListener {

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        AppLogger.getInstance().logError("BaseCallback.onExceptionOccurred():" + requestCode, errorInfo);
    }
}
