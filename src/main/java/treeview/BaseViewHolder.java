/*
 * Common ViewHolder supertype that ParentViewHolder and ChildViewHolder extend; it only passes the
 * row view up.
 */
package treeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder for tree rows.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
