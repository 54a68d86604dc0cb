package com.jaltetec.didgah.common.network;

import java.net.HttpURLConnection;

/**
 * HTTP statuses the app reacts to: SESSION_EXPIRED (401) means the session cookie was refused and
 * the account must sign in again.
 */
public final class StatusCodes {

    public static final int SESSION_EXPIRED = HttpURLConnection.HTTP_UNAUTHORIZED;

    private StatusCodes() {
    }
}
