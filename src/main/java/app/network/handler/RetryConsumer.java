package app.network.handler;

/**
 * Receives a URL and repeats request() with the stored type, listeners, retry flag and request
 * code, so a redirected call keeps its original settings.
 */
public final class RetryConsumer implements w0.a_2
{
    public final CookieHttpClient owner;
    public final Class type;
    public final v3.n_2 successListener;
    public final v3.m_2 errorListener;
    public final boolean retry;
    public final int requestCode;

    public RetryConsumer(int requestCode, Class type, CookieHttpClient owner,
                         v3.m_2 errorListener, v3.n_2 successListener,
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
