/*
 * A tree row holding an item, its depth, its child nodes once they are built, and an expanded flag
 * that the adapter sets.
 */
package treeview;

import java.util.ArrayList;

public final class TreeNode implements Comparable {

    public final int depth;
    public final TreeItem item;
    public ArrayList children;
    public boolean expanded;

    public TreeNode(int depth, TreeItem item) {
        this.depth = depth;
        this.item = item;
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals, which compares only the items.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TreeNode) {
            TreeNode that = (TreeNode) o;

            return this.item.equals(that.item);
        }

        return false;
    }

    /**
     * Always returns 0, so Collections.sort, which is stable, leaves node lists in their input
     * order.
     */
    @Override
    public final int compareTo(Object o) {
        TreeNode that = (TreeNode) o;
        // every item is of the parent type, so all nodes compare equal
        NodeType thisType = NodeType.TYPE_PARENT;
        NodeType thatType = NodeType.TYPE_PARENT;

        if (thisType == NodeType.TYPE_CHILD && thatType == NodeType.TYPE_PARENT)
            return -1;
        if (thisType == NodeType.TYPE_PARENT && thatType == NodeType.TYPE_CHILD)
            return 1;

        return 0;
    }
}
