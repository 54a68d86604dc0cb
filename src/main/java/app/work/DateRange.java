package app.work;

import androidx.core.util.Consumer;

import app.network.handler.CookieHttpClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a JSON post: a redirect sends the same body to the new location with the same
 * listeners; any other error goes to the caller's error listener.
 */
public final class DateRange implements Response.ErrorListener
{
    public final CookieHttpClient owner;
    public final Response.ErrorListener errorListener;
    public final Object body;
    public final Class type;
    public final Response.Listener listener;

    public DateRange(CookieHttpClient owner, Response.ErrorListener errorListener, Object body, Class type, Response.Listener listener)
    {
        this.owner = owner;
        this.errorListener = errorListener;
        this.body = body;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        CookieHttpClient.followRedirect(error, errorListener, (Consumer) url -> owner.postJson((String) url, body, type, listener, errorListener));
    }
}
