/*
 * Holds one action row's icon and title views, looked up once by ID in the constructor, together
 * with the sheet fragment that owns the list.
 */
package app.attachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {

    public final ActionBottomSheetFragment owner;
    public final ImageView iconView;
    public final TextView titleView;

    /**
     * Either lookup yields null if the inflated row layout lacks that ID.
     */
    public ActionViewHolder(ActionBottomSheetFragment owner, View itemView) {
        super(itemView);
        this.owner = owner;
        iconView = (ImageView) itemView.findViewById(app.R.id.list_item_action__image_view_icon);
        titleView = (TextView) itemView.findViewById(app.R.id.list_item_action__text_view_title);
    }
}
