/*
 * Republishes three layout ids from R; each is an id to inflate, not a layout object.
 */
package app.res;

import com.jaltetec.didgah.ess.R;

/** Layout resource ids under R's names. */
public abstract class LayoutRes {
    public static final int fragment_changes_history = R.layout.fragment_changes_history;
    public static final int list_item_release = R.layout.list_item_release;
    public static final int list_item_release_header = R.layout.list_item_release_header;
}
