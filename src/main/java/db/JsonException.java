package db;

/**
 * JSON text that could not be read as the model asked for.
 */
public class JsonException extends RuntimeException {

    public JsonException(Throwable cause) {
        super(cause);
    }
}
