package validation;

import java.util.Objects;

/**
 * Argument checks: a null where a value is required throws NullPointerException at once.
 */
public final class Checks {

    private Checks() {
    }

    public static void requireNonNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static void checkNotNull(Object value, String name) {
        Objects.requireNonNull(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
