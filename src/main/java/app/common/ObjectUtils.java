package app.common;

import java.util.Objects;

/**
 * Null-safe comparisons for value-like keys.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Equal when both are null or a.equals(b). */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
