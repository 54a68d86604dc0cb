package accounts;

import error.ErrorInfo;

/**
 * The outcome of removing an invalid account (KeyProvider.logout).
 */
public interface AccountExistenceCallback {

    void onCheckSucceeded();

    void onCheckFailed(ErrorInfo errorInfo);
}
