/*
 * Holds four view references for a receiver row; the constructor only passes the root to
 * ItemViewHolder, so the fields stay null until set elsewhere.
 */
package app.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;

public final class ReceiverViewHolder extends ItemViewHolder {

    public ImageView typeIcon;
    public TextView titleText;
    public TextView dateText;
    public TextView subtitleText;

    public ReceiverViewHolder(View rootView) {
        super(rootView);
    }
}
