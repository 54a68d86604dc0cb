/*
 * Defers an upload until its URL is known: when accept receives the URL string, it hands the
 * stored payload and both listeners to the owning client. The kind chosen at construction picks
 * the call, with 0 meaning post and any other value meaning put.
 */
package app.network.handler;

import com.android.volley.Response;

public final class CallbackConsumer implements androidx.core.util.Consumer {
    public final int kind;
    public final CookieHttpClient owner;
    public final Object payload;
    public final Response.Listener successListener;
    public final Response.ErrorListener errorListener;

    public CallbackConsumer(int kind, Object payload, CookieHttpClient owner, Response.ErrorListener errorListener, Response.Listener successListener) {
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
                Response.ErrorListener errorListener = this.errorListener;
                owner.post((String) url, this.payload, this.successListener, errorListener);
                return;
            }
            default: {
                // Any non-zero kind casts both listeners to NetworkHandler, so a put consumer must
                // be built with NetworkHandler instances or accept throws ClassCastException.
                NetworkHandler successListener = (NetworkHandler) this.successListener;
                NetworkHandler errorListener = (NetworkHandler) this.errorListener;
                owner.put((String) url, this.payload, successListener, errorListener);
                return;
            }
        }
    }
}
