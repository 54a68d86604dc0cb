/*
 * Holds the settings of an earlier request so it can be issued again once a URL is known. accept
 * casts its argument to String and calls the owner's request with the stored type, listeners,
 * retry flag and request code. ErrorRetryListener builds one for each error it receives.
 */
package app.network.handler;

import com.android.volley.Response;

public final class RetryConsumer implements androidx.core.util.Consumer
{
    public final CookieHttpClient owner;
    public final Class type;
    public final Response.Listener successListener;
    public final Response.ErrorListener errorListener;
    public final boolean retry;
    public final int requestCode;

    public RetryConsumer(int requestCode, Class type, CookieHttpClient owner,
                         Response.ErrorListener errorListener, Response.Listener successListener,
                         boolean retry)
    {
        this.owner = owner;
        this.type = type;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.retry = retry;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object url)
    {
        owner.request((String) url, type, successListener, errorListener, retry,
                requestCode);
    }
}
