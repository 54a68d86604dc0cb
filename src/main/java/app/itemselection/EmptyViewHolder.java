/*
 * Holder around a bare view, which the adapter returns for view types it doesn't draw.
 */
package app.itemselection;

import android.view.View;

import androidx.recyclerview.widget.p1_2;

public final class EmptyViewHolder extends p1_2 {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
