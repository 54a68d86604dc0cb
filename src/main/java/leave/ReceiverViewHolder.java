package leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;

/**
 * Holds the title, subtitle, icon and detail views of one receiver row.
 */
public final class ReceiverViewHolder extends ItemViewHolder {

    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public TextView detail;

    public ReceiverViewHolder(View view){
        super(view);
    }

}
