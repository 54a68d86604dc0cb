package base;

import app.error.ErrorListener;

/**
 * Callback base of the cached-list reads and preference saves (receiver lists, work-section
 * personnel): DataResponseCallback hands the parsed value to onResponse, errors go to
 * onExceptionOccurred. A listener that only watches for errors keeps the default onResponse,
 * which does nothing.
 */
public abstract class ViewFinder implements ErrorListener {

    public final int kind;

    public ViewFinder(int kind) {
        this.kind = kind;
    }

    public void onResponse(int requestCode, Object result) {
    }
}
