package app.network.handler;

/**
 * Receives a URL and sends the stored payload to it. Kind 0 uses owner.post() with the plain
 * listeners. Any other kind uses owner.put(), so both listeners must then be NetworkHandler
 * instances or the cast fails.
 */
public final class CallbackConsumer implements w0.a_2 {
    public final int kind;
    public final CookieHttpClient owner;
    public final Object payload;
    public final v3.n_2 successListener;
    public final v3.m_2 errorListener;

    public CallbackConsumer(int kind, Object payload, CookieHttpClient owner, v3.m_2 errorListener, v3.n_2 successListener) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void accept(Object url) {
        switch (kind) {
            case 0: {
                v3.m_2 errorListener = this.errorListener;
                owner.post((String) url, this.payload, this.successListener, errorListener);
                return;
            }
            default: {
                NetworkHandler successListener = (NetworkHandler) this.successListener;
                NetworkHandler errorListener = (NetworkHandler) this.errorListener;
                owner.put((String) url, this.payload, successListener, errorListener);
                return;
            }
        }
    }
}
