/*
 * Holds the four views of one extra-work list row, looked up once when the holder is built so
 * binding code can set title, subtitle, date and type icon without repeated lookups.
 */
package app.extrawork2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.didgah.ess.R;

import app.itemselection.ItemViewHolder;

public final class ExtraWorkViewHolder extends ItemViewHolder {
    public final TextView subTitleView;
    public final ImageView typeImageView;
    public final TextView titleView;
    public final TextView dateView;

    /**
     * Each lookup yields null if its id is absent from view.
     */
    public ExtraWorkViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.list_item_extra_work__text_view_title);
        subTitleView = (TextView) view.findViewById(R.id.list_item_extra_work__text_view_sub_title);
        dateView = (TextView) view.findViewById(R.id.list_item_extra_work_date_time__text_view_date);
        typeImageView = (ImageView) view.findViewById(R.id.list_item_extra_work__image_view_type);
    }
}
