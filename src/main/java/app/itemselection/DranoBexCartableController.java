package app.itemselection;

/**
 * R.attr under another name: the theme colour behind the list in the light theme.
 */
public final class DranoBexCartableController {
    public static final int colorPrimaryDark = R.attr.colorPrimaryDark;
}
