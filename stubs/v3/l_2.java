// Volley's Request under its shrunk name: routes Volley's callbacks to the short names that the
// app's requests override (e body, f content type, h headers, b deliver, n parse).
package v3;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

public abstract class l_2 extends Request<Object> {
    public l_2(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public byte[] e() {
        try {
            return super.getBody();
        } catch (AuthFailureError ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String f() {
        return super.getBodyContentType();
    }

    public abstract Map h();

    public abstract void b(Object response);

    public abstract Response n(NetworkResponse response);

    @Override
    public byte[] getBody() {
        return e();
    }

    @Override
    public String getBodyContentType() {
        return f();
    }

    @Override
    public Map<String, String> getHeaders() {
        return h();
    }

    @Override
    protected void deliverResponse(Object response) {
        b(response);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return n(response);
    }
}
