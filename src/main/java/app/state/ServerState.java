package app.state;

import app.urls.ApiUrls;

/**
 * The API version the assessment requests are written for; the version controllers read it before
 * building their configuration paths, as the other services read ApiUrls.apiVersion.
 */
public final class ServerState {
    public static final int value = ApiUrls.apiVersion;

    private ServerState() {
    }
}
