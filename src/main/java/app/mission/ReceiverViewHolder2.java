/*
 * Holds the views of one row in the receiver list; the constructor binds none of the five fields,
 * so they stay null until assigned elsewhere.
 */
package app.mission;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReceiverViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView detailText;
    public Button actionButton;
    public TextView dateText;
    public TextView statusText;

    public ReceiverViewHolder2(View itemView) {
        super(itemView);
    }
}
