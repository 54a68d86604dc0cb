/*
 * Holds the on-boarding fragment's view ids, continue button, item list and title label, each
 * copied from R.id.
 */
package res;

/** View ids under R's names. */
public abstract class ViewIds {
    public static final int fragment_on_boarding__continue_button = R.id.fragment_on_boarding__continue_button;
    public static final int fragment_on_boarding__items_recycler_view = R.id.fragment_on_boarding__items_recycler_view;
    public static final int fragment_on_boarding__title_label_text_view = R.id.fragment_on_boarding__title_label_text_view;
}
