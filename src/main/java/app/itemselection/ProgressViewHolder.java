/*
 * Holder for the loading row; the adapter sets progressBar right after constructing it.
 */
package app.itemselection;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.p1_2;

public final class ProgressViewHolder extends p1_2 {
    public ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
