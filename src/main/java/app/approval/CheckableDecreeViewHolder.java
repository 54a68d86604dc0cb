/*
 * Holds one RecyclerView row with a title, a number and a check box; the constructor only passes
 * the view to the superclass, so all three fields start null.
 */
package app.approval;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckableDecreeViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView numberView;
    public CheckBox checkBox;

    public CheckableDecreeViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
