package app.itemselection;

/**
 * R.drawable under another name: the contextual toolbar's navigation (back) icon.
 */
public final class ItemDetailViewModel {
    public static final int ic_back = R.drawable.ic_back;
}
