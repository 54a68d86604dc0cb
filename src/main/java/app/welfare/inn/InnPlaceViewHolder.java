/*
 * Binds one inn place list row: the constructor looks up the place type, count, remaining count
 * and requested count text views and the remove icon once, so an adapter can fill them on each
 * bind without searching the row again.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.R;

public final class InnPlaceViewHolder extends RecyclerView.ViewHolder {

    public final TextView placeTypeView;
    public final TextView countView;
    public final TextView remainingCountView;
    public final TextView requestedCountView;
    public final ImageView removeImageView;

    public InnPlaceViewHolder(@NonNull View itemView) {
        super(itemView);

        // findViewById returns null for an id the row layout lacks, so these fields are only
        // usable with the list_item_inn_place layout.
        placeTypeView = itemView.findViewById(R.id.list_item_inn_place__text_view_place_type);
        countView = itemView.findViewById(R.id.list_item_inn_place__text_view_count);
        remainingCountView = itemView.findViewById(R.id.list_item_inn_place__text_view_remaining_count);
        requestedCountView = itemView.findViewById(R.id.list_item_inn_place__text_view_requested_count);
        removeImageView = itemView.findViewById(R.id.list_item_inn_place__image_view_remove);
    }
}
