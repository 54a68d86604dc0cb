/*
 * Row holder with public title, status, subtitle and detail text views and an action button, all
 * null until assigned.
 */
package remotework;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

public final class ReceiverViewHolder extends p1_2 {
    public TextView titleText;
    public TextView statusText;
    public TextView subtitleText;
    public TextView detailText;
    public Button actionButton;

    public ReceiverViewHolder(View itemView) {
        super(itemView);
    }
}
