/*
 * Republishes string resource ids from R as int constants; the text comes from passing one to
 * Context.getString. Classes named ResStrings also sit in app.resources and base, so code using
 * two of them must qualify one.
 */
package app.res;

import com.jaltetec.didgah.ess.R;

/** String resource ids under R's names. */
public abstract class ResStrings {
    public static final int dialog__negative_button_title_return = R.string.dialog__negative_button_title_return;
    public static final int dialog_fragment_permission_rational__button_positive_title = R.string.dialog_fragment_permission_rational__button_positive_title;
    public static final int fragment_changes_history__empty_title = R.string.fragment_changes_history__empty_title;
    public static final int list_item_release_header__release_date_title = R.string.list_item_release_header__release_date_title;
    public static final int list_item_release_header__version_number_title = R.string.list_item_release_header__version_number_title;
}
