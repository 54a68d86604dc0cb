/*
 * Holds the views of one history row: the title, comment, owner comment and date text, plus the
 * icons beside the two comments. All of them are looked up by id once, in the constructor. The
 * holder also keeps the ItemRequestAdapter passed in with the view.
 */
package app.itemhistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;

public final class HistoryViewHolder extends p1_2 {

    public final TextView  commentView;
    public final ImageView commentImageView;
    public final TextView  dateView;
    public final TextView  ownerCommentView;
    public final ImageView ownerCommentImageView;
    public final TextView  titleView;
    public final ItemRequestAdapter adapter;

    public HistoryViewHolder(ItemRequestAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each lookup is cast to its view type, so a layout whose id points at a different kind of
        // view fails here with ClassCastException.
        this.titleView = (TextView) view.findViewById(R.id.list_item_history__text_view_title);
        this.ownerCommentView = (TextView) view.findViewById(R.id.list_item_history__text_view_owner_comment);
        this.commentView = (TextView) view.findViewById(R.id.list_item_history__text_view_comment);
        this.dateView = (TextView) view.findViewById(R.id.list_item_history__text_view_date);
        this.ownerCommentImageView = (ImageView) view.findViewById(R.id.list_item_history__image_view_owner_comment);
        this.commentImageView = (ImageView) view.findViewById(R.id.list_item_history__image_view_comment);
    }

}
