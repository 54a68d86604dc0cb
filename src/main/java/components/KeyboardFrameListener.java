package components;

/**
 * Listener type a KeyboardListenerFrameLayout accepts; that layout tracks no keyboard.
 */
public interface KeyboardFrameListener {
}
