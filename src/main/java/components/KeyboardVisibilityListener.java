package components;

/**
 * Owner of a KeyboardListenerRelativeLayout (a cartable screen), whose action button the layout
 * hides while the soft keyboard is shown.
 */
public interface KeyboardVisibilityListener {
}
