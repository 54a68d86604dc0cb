/*
 * Holds one list row's views, four text fields and two images, looked up once so the code binding
 * each row can set them without repeated searches.
 */
package app.dranobex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.didgah.ess.R;

import app.itemselection.ItemViewHolder;

public final class DranoBexViewHolder extends ItemViewHolder {

    public final TextView assesseeTitleTextView;
    public final TextView eventTitleTextView;
    public final TextView creatorTitleTextView;
    public final TextView occurDateTextView;
    public final ImageView eventTypeImageView;
    public final ImageView attachmentImageView;

    /**
     * Each field is found by id in itemView; an id missing from the inflated row leaves that final
     * field null.
     */
    public DranoBexViewHolder(View itemView) {

        super(itemView);

        assesseeTitleTextView = itemView.findViewById(R.id.list_item_effective_event__text_view_assessee_title);
        eventTitleTextView = itemView.findViewById(R.id.list_item_effective_event__text_view_event_title);
        creatorTitleTextView = itemView.findViewById(R.id.list_item_effective_event__text_view_creator_title);
        occurDateTextView = itemView.findViewById(R.id.list_item_effective_event__text_view_occur_date);
        eventTypeImageView = itemView.findViewById(R.id.list_item_effective_event__image_view_effective_event_type);
        attachmentImageView = itemView.findViewById(R.id.list_item_effective_event__image_view_attachment);
    }
}
