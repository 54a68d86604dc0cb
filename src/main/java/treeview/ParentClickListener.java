package treeview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cartable.CartableDispatcher;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Click listener for parent (expandable) tree node rows.
 *
 * When a parent row is clicked, this listener either expands or collapses
 * the node. Expanding flattens the children into the adapter list at the
 * position immediately after the parent; collapsing removes them.
 * The expand/collapse arrow is animated via {@link ParentViewHolder#rotateArrow}.
 */
public final class ParentClickListener implements View.OnClickListener {

    public final TreeNode node;
    public final ParentViewHolder parent;
    public final boolean reverse;
    public final CartableDispatcher itemData;

    public ParentClickListener(ParentViewHolder parent, CartableDispatcher itemData, TreeNode node, boolean reverse) {
        this.parent = parent;
        this.itemData = itemData;
        this.node = node;
        this.reverse = reverse;
    }

    @Override
    public final void onClick(View v) {
        // Without itemData there is no adapter to update, so the click is ignored.
        if (this.itemData == null) return;

        // itemData.target must be a TreeAdapter.
        TreeAdapter adapter = (TreeAdapter) this.itemData.target;
        RecyclerView rv = adapter.treeView;
        TreeNode n = this.node;

        if (n.expanded) {
            // Collapse: remove all visible children from the adapter list
            int parentPos = TreeAdapter.indexOfNode(n, adapter.nodes);
            if (n.children != null) {
                int childStart = parentPos + 1;
                ArrayList allVisible = new ArrayList<>();
                TreeAdapter.collectVisible(n, allVisible);
                // collectVisible includes the parent, so a list of 4 removes the 3 rows after it.
                int removeCount = allVisible.size() - 1; // exclude the parent itself
                for (int i = 0; i < removeCount; i++) {
                    // Always removes at childStart, since each removal shifts the next row into
                    // that index.
                    adapter.nodes.remove(childStart);
                }
                adapter.notifyItemRangeRemoved(childStart, removeCount);
                rv.scrollToPosition(parentPos);
                // Cleared so the next expand rebuilds the children through buildChildNodes.
                n.children = null;
                n.expanded = false;
            }
            // Set even when children was null, so a node without children still toggles.
            n.expanded = false;
            // reverse flips the arrow's direction. Collapsing always returns it to 0 degrees.
            float fromAngle = this.reverse ? -90.0f : 90.0f;
            this.parent.rotateArrow(fromAngle, 0.0f);
        } else {
            // Expand: build and insert child nodes right after the parent
            int posOfNode = TreeAdapter.indexOfNode(n, adapter.nodes);
            ArrayList childNodes = TreeAdapter.buildChildNodes(n);
            // A null child list leaves the adapter untouched, but the node is still marked
            // expanded and the count shows 0.
            if (childNodes != null) {
                adapter.insertNodes(posOfNode + 1, childNodes);
                n.children = childNodes;
                rv.scrollToPosition(posOfNode + 1);
            }
            n.expanded = true;
            float fromAngle = 0.0f;
            float toAngle = this.reverse ? -90.0f : 90.0f;
            this.parent.rotateArrow(fromAngle, toAngle);
            TextView countView = this.parent.countView;
            Locale locale = Locale.getDefault();
            Context ctx = this.parent.itemView.getContext();
            String fmt = ctx.getString(StringIds.tree_view_parent_child_count);
            ArrayList children = n.children;
            int count = children != null ? children.size() : 0;
            java.lang.Object[] arr = new java.lang.Object[1];
            arr[0] = count;
            // Formatted with the default locale, so the digits follow the device locale.
            countView.setText(String.format(locale, fmt, arr));
        }
    }
}
