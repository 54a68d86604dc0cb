package db;

/**
 * Thrown by JsonParser.fromJson when the text does not match the requested type.
 */
public class JsonReadException extends JsonException {

    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
