/*
 * Holds a release row whose root view is the title TextView itself, so its layout root must be a
 * TextView.
 */
package app.changehistory;

import android.view.View;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;

public final class ReleaseViewHolder extends ItemViewHolder {
    public final TextView titleView;

    public ReleaseViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView;
    }
}
