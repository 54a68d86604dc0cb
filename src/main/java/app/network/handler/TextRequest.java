/*
 * Volley request whose reply is always delivered as a decoded string. The mode set by the
 * owner-taking constructors picks the behaviour. Mode 0 is a GET that keeps the base body and uses
 * a plain listener. Mode 1 is a POST sent with no body, whose listener is a NetworkHandler. Both
 * modes take their headers from the owning client and pass response headers to the client before
 * parsing.
 */
package app.network.handler;

import app.files.FileDownloadAction;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class TextRequest extends v3.l_2 {
    public final Response.Listener listener;
    public final Object lock = new Object();
    // mode: 0: plain response listener; 1: NetworkHandler, sends no body
    public int mode;
    public CookieHttpClient owner;

    public TextRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public TextRequest(CookieHttpClient owner, String url, NetworkHandler handler, FileDownloadAction fileDownloadAction) {
        // Volley method 1 is POST, but e() returns null for mode 1, so no body is sent.
        this(1, url, handler, fileDownloadAction);
        this.mode = 1;
        this.owner = owner;
    }

    public TextRequest(CookieHttpClient owner, String url, Response.Listener responseListener, FileDownloadAction errorListener) {
        // Volley method 0 is GET.
        this(0, url, responseListener, errorListener);
        this.mode = 0;
        this.owner = owner;
    }

    @Override
    public final void b(Object obj) {
        String r = (String) obj;
        Response.Listener listener;
        synchronized (this.lock) {
            listener = this.listener;
        }
        // With a null listener the text is dropped.
        if (listener != null) {
            listener.onResponse(r);
        }
    }

    @Override
    public byte[] e() {
        switch (mode) {
            case 0:
                return super.e();
            default:
                return null;
        }
    }

    @Override
    public final Map h() {
        switch (mode) {
            case 0:
                // Both branches ask the owner for the same headers; this needs owner to be set,
                // which only the two owner-taking constructors do.
                return owner.getHeaders(false);
            default:
                return owner.getHeaders(false);
        }
    }

    @Override
    public final Response n(NetworkResponse networkResponse) {
        switch (mode) {
            case 0:
                CookieHttpClient.handleResponseHeaders(networkResponse);
                return parseResponse(networkResponse);
            default:
                String body = new String(networkResponse.data);
                // A 200 with an empty body is rebuilt with an empty byte array, the same headers
                // and the same notModified flag, and still decodes to an empty string.
                if (networkResponse.statusCode == 200 && body.isEmpty()) {
                    networkResponse = new NetworkResponse(networkResponse.statusCode, "".getBytes(), networkResponse.headers, networkResponse.notModified);
                }
                CookieHttpClient.handleResponseHeaders(networkResponse);
                return parseResponse(networkResponse);
        }
    }

    /**
     * Decodes the body with the charset HttpHeaderParser takes from the headers. If that charset is
     * unsupported, the platform default is used. The cache entry comes from HttpHeaderParser too.
     */
    public final Response parseResponse(NetworkResponse networkResponse) {
        byte[] response = networkResponse.data;
        String text;
        try {
            text = new String(response, HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException e) {
            text = new String(response);
        }
        Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(networkResponse);
        return Response.success(text, cache);
    }
}
