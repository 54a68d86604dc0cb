/*
 * Holds a settings store, application, key and ViewFinder. As a BaseCallback, it passes each
 * exception report straight to that ViewFinder; only the ViewFinder takes part in exception
 * handling.
 */
package app.configcache;

import android.app.Application;

import app.model.SettingsStore;

import base.ViewFinder;

import app.callback.BaseCallback;
import error.ErrorInfo;

public final class ExceptionForwarder extends BaseCallback {

    public final SettingsStore owner;
    public final Application application;
    public final String key;
    public final ViewFinder callback;

    public ExceptionForwarder(
            SettingsStore owner,
            Application application,
            String key,
            ViewFinder callback) {

        this.owner = owner;
        this.application = application;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // The request code and error info are passed on unchanged, and nothing is logged here.
        callback.onExceptionOccurred(requestCode, errorInfo);
    }
}
