package treeview;

import com.jaltetec.didgah.ess.R;

/** String resource ids of the tree view under R's names. */
public abstract class StringIds {
    public static final int tree_view_parent_child_count = R.string.tree_view_parent_child_count;
}
