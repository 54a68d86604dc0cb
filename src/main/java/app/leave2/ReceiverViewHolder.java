/*
 * Holds one receiver row for a RecyclerView; the constructor only passes on the view and leaves
 * the four text views and the button unassigned.
 */
package app.leave2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReceiverViewHolder extends RecyclerView.ViewHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public Button actionButton;

    public ReceiverViewHolder(View itemView) {
        super(itemView);
    }
}
