package app.network.handler;

import app.work.DateRange;

import com.google.android.gms.internal.measurement.y3_2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON request. The body is serialised once in the constructor and sent as UTF-8 with a JSON
 * content type.
 */
public final class GsonRequest extends v3.l_2 {
    public final int mode;
    public String body;
    public final Class type;
    public final v3.n_2 errorListener;

    public final HashMap headers;
    public final db.f_2 gson;
    public v3.n_2 successListener;

    /**
     * Uses method code 1 and serialises obj. The responseListener passed in is stored in the
     * errorListener field.
     */
    public GsonRequest(String url, Object obj, Class type, HashMap headers, v3.n_2 responseListener, DateRange errorListener) {
        super(1, url, errorListener);
        this.mode = 0;
        this.type = type;
        this.headers = headers;
        this.errorListener = responseListener;
        this.gson = new db.f_2();
        this.body = this.gson.f(obj);
    }

    /**
     * Uses method code 0 with no body, and the reply is parsed into type.
     */
    public GsonRequest(String url, Class type, HashMap headers, v3.n_2 responseListener, v3.m_2 errorListener, int mode) {
        super(0, url, errorListener);
        this.mode = mode;
        this.type = type;
        this.headers = headers;
        this.errorListener = responseListener;
        this.gson = new db.f_2();
    }

    /**
     * Sends obj with any method. With no type, the reply stays a String and goes to
     * successListener.
     */
    public GsonRequest(int method, String url, Object obj, HashMap headers, v3.n_2 successListener, v3.m_2 errorListener, int mode) {
        super(method, url, errorListener);
        this.mode = mode;
        this.type = null;
        this.headers = headers;
        this.successListener = successListener;
        this.errorListener = null;
        this.gson = new db.f_2();
        this.body = this.gson.f(obj);
    }

    @Override
    public final byte[] e() {
        // The second constructor leaves body null, so no body is sent.
        if (this.body == null) {
            return null;
        } else {
            return this.body.getBytes(StandardCharsets.UTF_8);
        }
    }

    @Override
    public String f() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map h() {
        // Null headers become an immutable empty map.
        if (this.headers != null) {
            return this.headers;
        } else {
            return Collections.EMPTY_MAP;
        }
    }

    @Override
    public final void b(Object response) {
        v3.n_2 listener;

        // A String reply goes to successListener when it is set. Any other reply, or a String when
        // successListener is unset, goes to the errorListener field.
        if ((response instanceof String) && (listener = this.successListener) != null) {
            listener.a((String) response);
            return;
        }

        if (this.errorListener != null) {
            this.errorListener.a(response);
        }
    }

    @Override
    public final m2.n_2 n(v3.i_2 response) {
        CookieHttpClient.handleResponseHeaders(response);
        return parseResponse(response);
    }

    public final m2.n_2 parseResponse(v3.i_2 response) {
        byte[] bodyBytes = response.b;
        m2.n_2 abstractResult;
        String r;
        // With a type, a charset or Gson parse failure returns an error result wrapping the
        // exception. There is no fallback to text.
        if (this.type != null) {
            try {
                r = new String(bodyBytes, y3_2.F0(response.c));
                Object bodyObject = this.gson.c(this.type, r);
                v3.b_2 cache = y3_2.E0(response);
                abstractResult = new m2.n_2(bodyObject, cache);
                return abstractResult;
            } catch (UnsupportedEncodingException | db.n_2 e) {
                abstractResult = new m2.n_2(new v3.a_2(e));
                return abstractResult;
            }
        }
        // Without a type, the body is returned as text. An unsupported charset falls back to the
        // platform default.
        try {
            r = new String(bodyBytes, y3_2.F0(response.c));
        } catch (UnsupportedEncodingException e) {
            r = new String(bodyBytes);
        }
        v3.b_2 cache = y3_2.E0(response);
        abstractResult = new m2.n_2(r, cache);
        return abstractResult;
    }
}
