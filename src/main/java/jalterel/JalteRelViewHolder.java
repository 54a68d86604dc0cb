/*
 * Gives a forgotten-log row's title, subtitle, date and type-icon views as final fields, each
 * found by id in the row view passed to the constructor.
 */
package jalterel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;
import com.jaltetec.didgah.ess.R;

/**
 * Holds the views of one forgotten-log list row, looked up once when the holder is created.
 */
public final class JalteRelViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final ImageView icon;

    public JalteRelViewHolder(View view) {
        super(view);
        // These ids belong to the list_item_forgotten_log layout; in any other layout findViewById
        // returns null and the field stays null.
        titleView = view.findViewById(R.id.list_item_forgotten_log__text_view_title);
        subtitleView = view.findViewById(R.id.list_item_forgotten_log__text_view_sub_title);
        dateView = view.findViewById(R.id.list_item_forgotten_log__text_view_date);
        icon = view.findViewById(R.id.list_item_forgotten_log__image_view_type);
    }
}
