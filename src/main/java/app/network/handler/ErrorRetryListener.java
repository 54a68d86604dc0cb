/*
 * Volley error listener that gives a failed request a chance to follow a redirect. It passes the
 * error to CookieHttpClient.followRedirect with a RetryConsumer built from the same settings, so a
 * new URL can be requested again with the same type, listeners, retry flag and request code.
 */
package app.network.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorRetryListener implements Response.ErrorListener {
    public final CookieHttpClient owner;
    public final Response.ErrorListener listener;
    public final Class type;
    public final Response.Listener errorListener;
    public final boolean retry;
    public final int requestCode;

    public ErrorRetryListener(int requestCode, Class type, CookieHttpClient owner, Response.ErrorListener listener, Response.Listener errorListener, boolean retry) {
        this.owner = owner;
        this.listener = listener;
        this.type = type;
        // Despite its name this field is a Response.Listener; it goes into RetryConsumer's
        // success-listener position.
        this.errorListener = errorListener;
        this.retry = retry;
        this.requestCode = requestCode;
    }

    @Override
    public final void onErrorResponse(VolleyError parseError) {
        CookieHttpClient.followRedirect(parseError, listener, new RetryConsumer(requestCode, type, owner, listener, errorListener, retry));
    }
}
