package app.itemselection;

/**
 * R.string under another name: the contextual toolbar's title, "%1$d selected".
 */
public final class ItemRequestDetail {
    public static final int x_selected = R.string.x_selected;
}
