package treeview;

import android.view.View;

/**
 * ViewHolder for leaf (child) tree nodes.
 */
public final class ChildViewHolder extends BaseViewHolder {

    /**
     * Keeps only the row view, with no extra view references.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
