/*
 * Adapts a DataResponseCallback to the BaseCallback type by forwarding each exception report, with
 * its request code and error info unchanged, to the wrapped callback.
 */
package app.configcache;

import app.callback.BaseCallback;

import error.ErrorInfo;

public final class CacheExceptionForwarder extends BaseCallback {

    public final DataResponseCallback callback;

    public CacheExceptionForwarder(DataResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        callback.onExceptionOccurred(requestCode, errorInfo);
    }
}
