package treeview;

import com.jaltetec.didgah.ess.R;

/** Dimension resource ids of the tree view under R's names. */
public abstract class DimenRes {
    public static final int depth_margin = R.dimen.depth_margin;
    public static final int list_item_parent__expand_icon_size = R.dimen.list_item_parent__expand_icon_size;
    public static final int list_item_parent__expand_margin_end = R.dimen.list_item_parent__expand_margin_end;
}
