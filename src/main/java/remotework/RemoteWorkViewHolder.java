/*
 * Holds the title, subtitle, date and type-icon views of a remote-work list row, looked up once
 * when the holder is built so binding need not search the view tree.
 */
package remotework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;
import com.jaltetec.didgah.ess.R;

public final class RemoteWorkViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView dateTimeView;
    public final ImageView typeImageView;

    /**
     * Each findViewById call returns null if the row layout lacks that id.
     */
    public RemoteWorkViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.list_item_remote_work__text_view_title);
        subTitleView = view.findViewById(R.id.list_item_remote_work__text_view_sub_title);
        dateTimeView = view.findViewById(R.id.list_item_remote_work_date_time__text_view_date);
        typeImageView = view.findViewById(R.id.list_item_remote_work__image_view_type);
    }
}
