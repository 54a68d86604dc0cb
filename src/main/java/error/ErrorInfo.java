package error;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.jaltetec.didgah.common.async.AsyncOperationException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * A failed request as the screens see it: the server's error (serverError, parsed from the reply
 * body), the HTTP status, and what kind of failure it was (no connection, timeout, SSL).
 */
public class ErrorInfo extends AsyncOperationException {

    public boolean noConnection;
    public boolean timeout;
    public boolean sslError;
    public String sslErrorMessage;

    /**
     * Wraps any failure. An ErrorInfo passed in keeps its kind; otherwise the kind is read from the
     * exception and its causes.
     */
    public ErrorInfo(Exception e) {
        super(e);
        if (e instanceof ErrorInfo) {
            ErrorInfo other = (ErrorInfo) e;
            noConnection = other.noConnection;
            timeout = other.timeout;
            sslError = other.sslError;
            sslErrorMessage = other.sslErrorMessage;
            return;
        }
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof NoConnectionError || t instanceof ConnectException || t instanceof UnknownHostException)
                noConnection = true;
            if (t instanceof TimeoutError || t instanceof SocketTimeoutException)
                timeout = true;
        }
        // CookieHttpClient answers a request made with no network with its NO_CONNECTION_CODE, 625.
        if (errorCode == 625)
            noConnection = true;
        sslError = isCertificateError;
        sslErrorMessage = errorDescription;
    }

    /**
     * A reply body the server sent with the given HTTP status (-1 when unknown).
     */
    public ErrorInfo(String responseText, int status) {
        super(responseText);
        errorCode = status;
    }
}
