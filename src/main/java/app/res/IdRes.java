/*
 * Republishes view ids from R as static int constants, one per id, so other code can name these
 * views through this class; each value is the id R assigns, not a view.
 */
package app.res;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class IdRes {
    public static final int fragment_changes_history__custom_recycler_view_releases = R.id.fragment_changes_history__custom_recycler_view_releases;
    public static final int list_item_release_header__text_view_new_version_available = R.id.list_item_release_header__text_view_new_version_available;
    public static final int list_item_release_header__text_view_release_date = R.id.list_item_release_header__text_view_release_date;
    public static final int list_item_release_header__text_view_version_number = R.id.list_item_release_header__text_view_version_number;
    public static final int menu_fragment_changes_history__item_get_new_version = R.id.menu_fragment_changes_history__item_get_new_version;
}
