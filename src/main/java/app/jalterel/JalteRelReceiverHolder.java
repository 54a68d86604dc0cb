/*
 * Plain RecyclerView holder for one receiver row. Its public to, cc, bcc, description and
 * remove-button fields start null and are filled by ReplyReceiverAdapter.onCreateViewHolder after
 * construction.
 */
package app.jalterel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class JalteRelReceiverHolder extends RecyclerView.ViewHolder {
     public TextView receiverToText;
     public TextView receiverCcText;
     public TextView receiverBccText;
     public TextView descriptionText;
     public Button removeButton;

    public JalteRelReceiverHolder(@NonNull View itemView) {
        super(itemView);
    }
}
