package app.network.handler;

/**
 * On an error, calls followRedirect with a RetryConsumer that repeats the same typed request with
 * the same listeners, retry flag and request code.
 */
public final class ErrorRetryListener implements v3.m_2 {
    public final CookieHttpClient owner;
    public final v3.m_2 listener;
    public final Class type;
    public final v3.n_2 errorListener;
    public final boolean retry;
    public final int requestCode;

    public ErrorRetryListener(int requestCode, Class type, CookieHttpClient owner, v3.m_2 listener, v3.n_2 errorListener, boolean retry) {
        this.owner = owner;
        this.listener = listener;
        this.type = type;
        this.errorListener = errorListener;
        this.retry = retry;
        this.requestCode = requestCode;
    }

    @Override
    public final void b(v3.q_2 parseError) {
        CookieHttpClient.followRedirect(parseError, listener, new RetryConsumer(requestCode, type, owner, listener, errorListener, retry));
    }
}
