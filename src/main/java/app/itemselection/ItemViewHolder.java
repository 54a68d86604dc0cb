/*
 * Holder for the rows built by SelectionCallbacks and for the footer row.
 */
package app.itemselection;

import android.view.View;

import androidx.recyclerview.widget.p1_2;

public class ItemViewHolder extends p1_2 {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
