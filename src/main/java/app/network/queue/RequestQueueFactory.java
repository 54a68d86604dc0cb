package app.network.queue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Makes the one request queue the cookie client sends through: Volley's disk cache and its
 * HttpURLConnection stack (the platform's Apache client that Volley's own factory can fall back
 * to is gone from current Android).
 */
public final class RequestQueueFactory
{
    private RequestQueueFactory()
    {
    }

    public static RequestQueue create(Context context)
    {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
