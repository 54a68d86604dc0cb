package app.network.queue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Makes the one request queue the cookie client sends through.
 */
public final class RequestQueueFactory
{
    private RequestQueueFactory()
    {
    }

    public static RequestQueue create(Context context)
    {
        return Volley.newRequestQueue(context);
    }
}
