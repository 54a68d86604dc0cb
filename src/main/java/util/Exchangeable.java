package util;

/**
 * A server model that converts itself into the model the screens use.
 */
public interface Exchangeable<T> {

    /**
     * Returns the screen model built from this server model; args carries whatever extra values
     * the conversion needs (most models ignore it).
     */
    T exchange(Object... args);
}
