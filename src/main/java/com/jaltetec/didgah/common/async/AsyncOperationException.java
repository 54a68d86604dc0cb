/*
 * Gathers everything known about a failed asynchronous operation into one exception: HTTP status,
 * raw response body, a parsed server error, and flags for session expiry, network and certificate
 * failures. The string constructor treats the message itself as the body and tries to read it as a
 * ServerError. The Exception constructor builds its message from the cause's message and stack
 * trace. It then either copies the fields of a wrapped AsyncOperationException or extracts them
 * from a VolleyError. getMessage joins code, message, body and type into one text.
 */
package com.jaltetec.didgah.common.async;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.jaltetec.didgah.common.network.StatusCodes;
import com.google.gson.Gson;

import java.io.Serializable;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

public class AsyncOperationException extends Exception {
    /**
     * Stays 0 unless a network response or a wrapped instance supplies it.
     */
    public int errorCode;
    /**
     * -1 marks "no type"; getMessage then leaves the type line out.
     */
    public int exceptionType;
    public boolean isSessionExpired;
    public boolean isNetworkError;
    public boolean isCertificateError;
    public String responseBody;
    public String errorDescription;
    public ServerError serverError;

    public AsyncOperationException(String message) {
        this(message, -1);
    }

    public AsyncOperationException(Exception e) {
        this(e, -1);
    }

    public AsyncOperationException(String message, int exceptionType) {
        super(message);
        this.responseBody = message;
        this.exceptionType = exceptionType;
        try {
            // A body that is not valid JSON for ServerError is ignored here, leaving serverError
            // unset.
            serverError = new Gson().fromJson(responseBody, ServerError.class);
        } catch (Exception ignored) {
        }
    }

    public AsyncOperationException(Exception e, int exceptionType) {
        // The chained constructor runs first, so the fields set below overwrite anything it
        // derived from the combined message text.
        this(e.getMessage() + '\n' + Log.getStackTraceString(e), exceptionType);

        isNetworkError = e instanceof NetworkError;

        if (e instanceof AsyncOperationException) {
            AsyncOperationException ex = (AsyncOperationException) e;
            // Copying keeps the original status, body and flags when an exception is wrapped
            // again; exceptionType and isNetworkError come from this call instead.
            isSessionExpired = ex.isSessionExpired;
            responseBody = ex.responseBody;
            errorCode = ex.errorCode;
            serverError = ex.serverError;
            isCertificateError = ex.isCertificateError;
        } else
            parseVolleyError(e);
    }

    private void parseVolleyError(Exception exception) {
        if (!(exception instanceof VolleyError))
            return;

        VolleyError volleyException = (VolleyError) exception;
        Throwable exceptionCause = volleyException.getCause();

        // Checks both the java.security and the older javax.security certificate exception types.
        if (exceptionCause instanceof SSLException ||
                exceptionCause instanceof CertificateException ||
                exceptionCause instanceof javax.security.cert.CertificateException ||
                exceptionCause instanceof CertPathValidatorException) {
            isCertificateError = true;
            errorDescription = exceptionCause.getMessage();

            // refine error message and get the problem
            try {
                final String delimiter = ":";
                // Keeps only the text after the first colon, e.g. "SSLHandshakeException: Chain
                // validation failed" becomes "Chain validation failed". A null message throws here
                // and is swallowed.
                int index = errorDescription.indexOf(delimiter);
                if (index >= 0) {
                    errorDescription = errorDescription.substring(index + 1).trim();
                }
            } catch (Exception ignored) {
            }
        }

        NetworkResponse networkResponse = volleyException.networkResponse;
        // Failures with no response, such as a certificate error, stop here with errorCode still
        // 0.
        if (networkResponse == null)
            return;

        errorCode = networkResponse.statusCode;

        // A session-expired status skips body decoding, so responseBody keeps the constructor's
        // message text.
        if (errorCode == StatusCodes.SESSION_EXPIRED)
            isSessionExpired = true;
        else {
            try {
                // Any failure, including null data or unparsable JSON, is ignored and leaves the
                // earlier values in place.
                responseBody = new String(networkResponse.data, 0, networkResponse.data.length, "UTF-8");
                serverError = new Gson().fromJson(responseBody, ServerError.class);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public String getMessage() {
        String message = "Error Code: " + errorCode + "\n";
        // With the string constructor, responseBody equals the message, so that text appears twice
        // unless a decoded body replaced it.
        message += responseBody != null ? super.getMessage() + '\n' + responseBody : super.getMessage();
        message += exceptionType < 0 ? "" : "\nException type: " + exceptionType;
        return message;
    }

    @SuppressWarnings("unused")
    public static class ServerError implements Serializable {
        public int type;
        public Object returnValue;
        public int referenceCode;
        public String referenceSoftwareGuid;
    }
}
