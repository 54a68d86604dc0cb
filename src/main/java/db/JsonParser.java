package db;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * The app's JSON reader and writer (Gson underneath): models, cached lists and stored choices are
 * turned into JSON text and back with it. Unreadable text throws JsonException.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    /**
     * Reads json as an instance of type; null or empty json gives null.
     */
    public <T> T parse(Class<T> type, String json) throws JsonException {
        return read(type, json);
    }

    public <T> T fromJson(Class<T> type, String json) throws JsonReadException {
        return read(type, json);
    }

    public Object fromJson(Type type, String json) throws JsonReadException {
        return read(type, json);
    }

    public Object fromJson(Type type, Reader json) throws JsonReadException {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new JsonReadException(e);
        }
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }

    private static <T> T read(Type type, String json) throws JsonReadException {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new JsonReadException(e);
        }
    }
}
