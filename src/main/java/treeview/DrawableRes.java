package treeview;

import com.jaltetec.didgah.ess.R;

/** Drawable resource ids of the tree view under R's names. */
public abstract class DrawableRes {
    public static final int ic_parent = R.drawable.ic_parent;
}
