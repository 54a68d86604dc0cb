package accounts;

import error.ErrorInfo;

/**
 * The outcome of signing in again after the server refused the session (KeyProvider.login).
 */
public interface LoginCallback {

    /** A new session is in the account: the refused request may run again. */
    void installProfileAndCheckStartup();

    void handleNetworkError(ErrorInfo failure);
}
