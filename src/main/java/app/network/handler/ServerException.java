/*
 * Checked exception whose text is kept in its own message field and is not passed to Exception's
 * constructor.
 */
package app.network.handler;

public final class ServerException extends Exception {
    public final String message;

    public ServerException(String message) {
        this.message = message;
    }
}
