package leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;

/**
 * Holds the title, subtitle, type icon and date views of one leave row.
 */
public final class ReceiverViewHolder extends ItemViewHolder {

    public TextView titleText;
    public TextView subtitleText;
    public ImageView typeIcon;
    public TextView dateText;

    public ReceiverViewHolder(View view){
        super(view);
    }

}
