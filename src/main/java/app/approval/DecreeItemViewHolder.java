/*
 * Row holder with seven text fields for a decree item; the constructor only passes the view to the
 * superclass, so each field starts null.
 */
package app.approval;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class DecreeItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subTitleView;
    public TextView statusView;
    public TextView fullNameView;
    public TextView numberView;
    public TextView dateView;
    public TextView sumView;

    public DecreeItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
