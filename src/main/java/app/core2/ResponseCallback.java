/*
 * Receives a status code, a Throwable and a byte array result together.
 */
package app.core2;

public interface ResponseCallback {
    void onResult(int statusCode, Throwable error, byte[] result);
}
