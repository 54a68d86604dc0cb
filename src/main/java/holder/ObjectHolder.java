package holder;

/**
 * Opaque value handed to remotework.ModeDispatcher's mode-17 constructor, which only stores it.
 */
public final class ObjectHolder {
}
