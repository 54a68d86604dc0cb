/*
 * Holds the version number, release date and new-version label views of a release header row. Each
 * view is found by id once, when the holder is created, so binding only sets their text, style and
 * visibility.
 */
package app.changehistory;

import android.view.View;
import android.widget.TextView;

import app.res.IdRes;

import app.itemselection.ItemViewHolder;

public final class ReleaseHeaderViewHolder extends ItemViewHolder {
    public final TextView versionNumberView;
    public final TextView releaseDateView;
    public final TextView newVersionView;

    public ReleaseHeaderViewHolder(View itemView) {
        super(itemView);
        this.versionNumberView = itemView.findViewById(IdRes.list_item_release_header__text_view_version_number);
        this.releaseDateView = itemView.findViewById(IdRes.list_item_release_header__text_view_release_date);
        this.newVersionView = itemView.findViewById(IdRes.list_item_release_header__text_view_new_version_available);
    }
}
