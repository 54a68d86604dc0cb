/*
 * Receives a failed request's code and its error details.
 */
package app.error;

import error.ErrorInfo;

public interface ErrorListener {
    void onExceptionOccurred(int requestCode, ErrorInfo errorInfo);
}
