/*
 * Row holder for the decree list. It looks up its title, name-and-number, subtitle, current sum,
 * image and action button once in the constructor so binding code can reuse them. Its fields are
 * final and set at once, unlike those of the other decree row holders, which start null.
 */
package app.approval;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.didgah.ess.R;
import app.itemselection.ItemViewHolder;

public final class DecreeListViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView fullNameView;
    public final TextView subTitleView;
    public final TextView sumView;
    public final ImageView imageView;
    public final Button actionButton;

    /**
     * findViewById returns null for any of these ids that the inflated row lacks, so the row must
     * be built from the list_item_decree layout.
     */
    public DecreeListViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.list_item_decree__text_view_title);
        this.fullNameView = itemView.findViewById(R.id.list_item_decree__text_view_full_name_and_personnel_number);
        this.subTitleView = itemView.findViewById(R.id.list_item_decree__text_view_sub_title);
        this.sumView = itemView.findViewById(R.id.list_item_decree__text_view_current_decree_sum);
        this.imageView = itemView.findViewById(R.id.list_item_decree__image_view_decree);
        this.actionButton = itemView.findViewById(R.id.list_item_decree__button_action);
    }
}
