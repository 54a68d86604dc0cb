package treeview;

import android.view.View;

import app.cartable.CartableDispatcher;

/**
 * Click listener for tree node rows.
 * Notifies the listener when a row is tapped.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final TreeNode item;
    public final CartableDispatcher adapterListener;

    /**
     * Taps always report the node given here, so a row bound to another node needs a new listener.
     */
    public ItemClickListener(CartableDispatcher adapterListener, TreeNode item, int mode) {
        this.kind = mode;
        this.adapterListener = adapterListener;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored when no listener was given.
        if (this.adapterListener != null) {
            this.adapterListener.onTreeNodeClicked(this.item);
        }
    }
}
