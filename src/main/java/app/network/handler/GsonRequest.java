/*
 * Volley request that sends an object as a JSON body and delivers the reply either as a
 * Gson-parsed object or as raw text. The constructor used decides the HTTP method, whether there
 * is a body, and which listener gets the result. The constructors that take a type parse into that
 * class and deliver through the stored response listener. The untyped constructor keeps the text
 * and delivers it through successListener. n runs the client's shared header handling before
 * parsing, and b routes the parsed value to a listener.
 */
package app.network.handler;

import app.work.DateRange;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GsonRequest extends v3.l_2 {
    public final int mode;
    public String body;
    public final Class type;
    /**
     * Despite its name, this holds the listener for results; b() uses it whenever a result is not
     * a String or no successListener is set.
     */
    public final Response.Listener errorListener;

    public final HashMap headers;
    public final com.google.gson.Gson gson;
    public Response.Listener successListener;

    public GsonRequest(String url, Object obj, Class type, HashMap headers, Response.Listener responseListener, DateRange errorListener) {
        // Volley method 1 is POST; obj is turned into JSON here, so the body reflects obj as it
        // was at construction.
        super(1, url, errorListener);
        this.mode = 0;
        this.type = type;
        this.headers = headers;
        this.errorListener = responseListener;
        this.gson = new com.google.gson.Gson();
        this.body = this.gson.toJson(obj);
    }

    public GsonRequest(String url, Class type, HashMap headers, Response.Listener responseListener, Response.ErrorListener errorListener, int mode) {
        // Method 0 is GET and no body is built, so body stays null and e() returns null.
        super(0, url, errorListener);
        this.mode = mode;
        this.type = type;
        this.headers = headers;
        this.errorListener = responseListener;
        this.gson = new com.google.gson.Gson();
    }

    public GsonRequest(int method, String url, Object obj, HashMap headers, Response.Listener successListener, Response.ErrorListener errorListener, int mode) {
        super(method, url, errorListener);
        this.mode = mode;
        // With type null, parseResponse returns the decoded text, and b() hands that String to
        // successListener.
        this.type = null;
        this.headers = headers;
        this.successListener = successListener;
        this.errorListener = null;
        this.gson = new com.google.gson.Gson();
        this.body = this.gson.toJson(obj);
    }

    /**
     * Sends obj with any method, and the reply is parsed into type.
     */
    public GsonRequest(int method, String url, Object obj, Class type, HashMap headers, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mode = 0;
        this.type = type;
        this.headers = headers;
        this.errorListener = responseListener;
        this.gson = new com.google.gson.Gson();
        this.body = this.gson.toJson(obj);
    }

    @Override
    public final byte[] e() {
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
        if (this.headers != null) {
            return this.headers;
        } else {
            return Collections.EMPTY_MAP;
        }
    }

    @Override
    public final void b(Object response) {
        Response.Listener listener;

        // A String result with a successListener goes only there; a parsed object, or a String
        // with no successListener, falls through to the other listener, and a result with neither
        // listener set is dropped.
        if ((response instanceof String) && (listener = this.successListener) != null) {
            listener.onResponse((String) response);
            return;
        }

        if (this.errorListener != null) {
            this.errorListener.onResponse(response);
        }
    }

    @Override
    public final Response n(NetworkResponse response) {
        // The shared client processes the response headers before the body is parsed.
        CookieHttpClient.handleResponseHeaders(response);
        return parseResponse(response);
    }

    public final Response parseResponse(NetworkResponse response) {
        byte[] bodyBytes = response.data;
        Response abstractResult;
        String r;
        // With a target type, a charset or JSON syntax error becomes a ParseError response instead
        // of a success.
        if (this.type != null) {
            try {
                r = new String(bodyBytes, HttpHeaderParser.parseCharset(response.headers));
                Object bodyObject = this.gson.fromJson(r, this.type);
                Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
                abstractResult = Response.success(bodyObject, cache);
                return abstractResult;
            } catch (UnsupportedEncodingException | com.google.gson.JsonSyntaxException e) {
                abstractResult = Response.error(new ParseError(e));
                return abstractResult;
            }
        }
        // Without a type the body is returned as text, and an unsupported charset falls back to
        // the platform default rather than failing.
        try {
            r = new String(bodyBytes, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            r = new String(bodyBytes);
        }
        Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
        abstractResult = Response.success(r, cache);
        return abstractResult;
    }
}
