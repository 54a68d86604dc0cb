/*
 * Turns a tree of FolderKey items into a flat list of TreeNode rows for a RecyclerView, kept in
 * the nodes field. setData clears that list and rebuilds it in one of three modes: the whole tree
 * flattened depth-first, only the item's direct children, or the path that expandNodes finds down
 * to the first folder passing isLastFolder. expandNodes reports that path through the shared
 * pendingNodes field, which setData resets before the search and then adopts as the row list.
 * Binding marks rows expanded from the next row's depth and hands each row to TreeNodeBinder with
 * the shared CartableDispatcher.
 */
package treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.treeview.TreeRecyclerView;

import app.cartable.CartableDispatcher;
import cartable.FolderKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TreeAdapter extends RecyclerView.Adapter {
    public final TreeRecyclerView treeView;
    /**
     * Rows in display order, where each node's depth gives its indent; setData replaces the whole
     * list when it adopts pendingNodes.
     */
    public ArrayList nodes;
    /**
     * Result slot for expandNodes: it stays null until a last folder is found, and once it is set
     * every pending level of the search stops.
     */
    public ArrayList pendingNodes;
    public TreeNodeBinder binder;
    public final CartableDispatcher listener;

    public TreeAdapter(TreeRecyclerView treeView) {
        this.treeView = treeView;

        this.binder = new TreeNodeBinder();

        CartableDispatcher listener = new CartableDispatcher(7, this);
        this.listener = listener;

        ArrayList nodes = new ArrayList();
        this.nodes = nodes;
    }

    @Override
    public final int getItemCount() {
        return this.nodes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.list_item_child, viewGroup, false);
            viewHolder = new ChildViewHolder(itemView);
            TextView titleView = (TextView) itemView.findViewById(ViewIds.list_item_child__text_view_title);
            ImageView typeImage = (ImageView) itemView.findViewById(ViewIds.list_item_child__image_view_type);
            itemView.getContext().getResources().getDimensionPixelSize(DimenRes.depth_margin);
            itemView.getContext().getResources().getDimensionPixelSize(DimenRes.list_item_parent__expand_icon_size);
            itemView.getContext().getResources().getDimensionPixelSize(DimenRes.list_item_parent__expand_margin_end);
        } else {
            // Type 0 is the only type getItemViewType yields, so every holder is a
            // ParentViewHolder, which TreeNodeBinder relies on when it casts.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.list_item_parent, viewGroup, false);
            viewHolder = new ParentViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        int itemViewType = getItemViewType(position);
        final TreeNode node = (TreeNode) this.nodes.get(position);

        // Infers expansion from the flat list. For example, row 3 at depth 1 followed by row 4 at
        // depth 2 means row 3's children are showing, so row 3 is marked expanded. The flag is
        // only set here, never cleared, and the last row has no next row to compare with.
        boolean isLast = position == this.nodes.size() - 1;
        if (!node.expanded && !isLast) {
            TreeNode next = (TreeNode) this.nodes.get(position + 1);
            if (node.depth < next.depth)
                node.expanded = true;
        }

        TreeNodeBinder binder = this.binder;
        binder.bind(baseViewHolder, node, this.listener, position);
    }

    @Override
    public final int getItemViewType(int position) {

        // every item is of the parent type
        NodeType type = NodeType.TYPE_PARENT;
        int value = (type == NodeType.TYPE_PARENT) ? 0 : 1;
        return value;
    }

    /**
     * Depth-first search: each non-last node in newNodes gets its sorted children inserted right
     * after it in a private copy of parentNodes, and the search recurses into those children. The
     * first node whose item passes isLastFolder stores the list copy it received in pendingNodes;
     * that copy holds only the expansions along the path to it. Branches searched earlier are
     * thrown away with their copies, though their nodes keep the children set on them.
     */
    public final void expandNodes(final ArrayList parentNodes, final List newNodes) {
        final ArrayList nodes = this.pendingNodes;
        if (nodes == null) {
            if (newNodes != null && !newNodes.isEmpty()) {
                TreeRecyclerView treeRecyclerView = this.treeView;
                for (final Object obj5 : newNodes) {
                    // Re-read on each pass because a deeper recursive call may already have set
                    // the result; the remaining siblings are then skipped.
                    if (this.pendingNodes != null) return;
                    final TreeNode item = (TreeNode) obj5;
                    final TreeItem itemViewModel = item.item;
                    final Context context = treeRecyclerView.getContext();

                    final boolean lastFolderBool = ((FolderKey) itemViewModel).isLastFolder(context);

                    if (lastFolderBool) {
                        this.pendingNodes = parentNodes;
                    } else {
                        final ArrayList parentNodesClone = new ArrayList(parentNodes);

                        // The match uses TreeNode.equals, which compares items. A node not found
                        // gives -1, and its children are then inserted at index 0.
                        final int index = TreeAdapter.indexOfNode(item, parentNodesClone);

                        final ArrayList childNodes = TreeAdapter.buildChildNodes(item);

                        if (childNodes != null) {
                            parentNodesClone.addAll(index + 1, childNodes);
                            item.children = childNodes;
                        }

                        // With null children this call returns at once, so a leaf that is not the
                        // last folder just ends this branch.
                        expandNodes(parentNodesClone, childNodes);
                    }

                }
            }
        }
    }

    /**
     * n must lie between 0 and the current size, and only that range is reported to the view. A
     * null list leaves both the rows and the view unchanged.
     */
    public final void insertNodes(int n, List nodes) {
        if (nodes == null) {
            return;
        }
        this.nodes.addAll(n, nodes);
        int size = nodes.size();
        notifyItemRangeInserted(n, size);
    }

    /**
     * flattenOnly takes priority. Otherwise, with neither includeRoot nor loadChildren set, only
     * the direct children are shown. Any other combination shows the optional root row and, if
     * loadChildren is set, searches for the last folder.
     */
    public final void setData(
            TreeItem item,
            TreeNodeBinder binder,
            boolean includeRoot,
            boolean loadChildren,
            boolean flattenOnly
    ) {
        if (binder != null)
            this.binder = binder;

        ArrayList nodes = this.nodes;
        if (nodes != null) {
            nodes.clear();

            this.notifyDataSetChanged();
        }

        if (flattenOnly) {
            ArrayList parentNodes = new ArrayList();

            int depth = 0;
            TreeNode rootNode = new TreeNode(depth, item);

            // flattenNodes returns null when the root has no items, so nothing is inserted even if
            // includeRoot added the root.
            List flattened = flattenNodes(parentNodes, rootNode, includeRoot);

            insertNodes(0, flattened);
            return;
        }

        if (!includeRoot && !loadChildren) {
            List<TreeNode> nodes1 = null;
            FolderKey folderKey = (FolderKey) item;
            ArrayList<TreeItem> items = folderKey.items;
            if (items != null && !items.isEmpty()) {
                nodes1 = new ArrayList();

                for (final TreeItem value2 : items) {
                    final int depth2 = 1;
                    final TreeNode item2 = new TreeNode(depth2, value2);
                    nodes1.add(item2);
                }

                Collections.sort(nodes1);
            }

            insertNodes(0, nodes1);
            return;
        }

        final ArrayList parentNodes = new ArrayList();

        final int depth = 0;
        final TreeNode rootNode = new TreeNode(depth, item);

        if (includeRoot) {
            parentNodes.add(rootNode);
        }

        if (loadChildren) {

            Context context = this.treeView.getContext();
            boolean lastFolderBool = ((FolderKey) item).isLastFolder(context);
            if (!lastFolderBool) {

                // Cleared so that a result left from an earlier call cannot halt the new search at
                // once.
                pendingNodes = null;

                ArrayList<TreeNode> nodesClone = new ArrayList(parentNodes);
                ArrayList<TreeNode> childNodes = buildChildNodes(rootNode);
                rootNode.children = childNodes;

                nodesClone.addAll(nodesClone.size(), childNodes);

                expandNodes(nodesClone, childNodes);

                final boolean pendingNodesEmpty = pendingNodes == null || pendingNodes.isEmpty();
                if (!pendingNodesEmpty) {

                    // The found path becomes the row list as it is. insertNodes is bypassed, so
                    // notifyDataSetChanged is what informs the view.
                    this.nodes = pendingNodes;
                    nodes = this.nodes;
                    this.notifyDataSetChanged();

                    // scrollToPosition is called, in order, for every row whose folder passes
                    // isLastFolder.
                    for (int y = 0; y < nodes.size(); y++) {
                        TreeNode node = (TreeNode) this.nodes.get(y);
                        TreeItem value = node.item;

                        TreeRecyclerView treeRecyclerView = this.treeView;
                        Context context1 = treeRecyclerView.getContext();
                        boolean lastFolderBool1 = ((FolderKey) value).isLastFolder(context1);

                        if (lastFolderBool1) {
                            treeRecyclerView.scrollToPosition(y);

                            node = (TreeNode) this.nodes.get(y);
                            value = node.item;
                        }
                    }
                } else {
                    insertNodes(0, parentNodes);
                }
                return;
            }
        }

        // Reached when loadChildren is false or the item itself is a last folder; the list then
        // holds at most the root row.
        insertNodes(0, parentNodes);
    }

    /**
     * Pre-order walk that appends node and, only while it is expanded, its descendants. Example:
     * an expanded A with children B (collapsed, with children of its own) and C yields [A, B, C].
     */
    public static void collectVisible(TreeNode node, ArrayList visible) {
        visible.add(node);

        if (node.children != null && node.expanded) {
            for (int index = 0; index < node.children.size(); index++) {
                collectVisible((TreeNode) node.children.get(index), visible);
            }
        }
    }

    /**
     * Wraps each of the folder's items in a node one level deeper, or returns null when the folder
     * has no items. TreeNode.compareTo always returns 0 and Collections.sort is stable, so the
     * sort keeps the items' original order.
     */
    public static ArrayList buildChildNodes(TreeNode node) {
        final int depth = node.depth + 1;
        final FolderKey value = (FolderKey) node.item;
        final ArrayList items = value.items;

        final boolean itemsNotNull = items == null || items.isEmpty();
        if (!itemsNotNull) {
            final ArrayList childNodes = new ArrayList();

            final ArrayList items2 = value.items;
            for (final Object obj2 : items2) {
                final TreeItem value2 = (TreeItem) obj2;
                final TreeNode item = new TreeNode(depth, value2);
                childNodes.add(item);
            }

            Collections.sort(childNodes);
            return childNodes;
        }

        return null;
    }

    public static int indexOfNode(TreeNode target, ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            final Object obj = items.get(i);
            boolean isValid = target.equals(obj);
            if (isValid) return i;
        }

        return -1;
    }

    /**
     * Adds node (when includeRoot is set) and then every descendant in pre-order to parentNodes,
     * marking each one expanded. Example: root R holding A (with a1) and B (with no items), with
     * includeRoot true, gives [R(0), A(1), a1(2), B(1)]. Returns null for a node with no items;
     * recursive calls ignore the return value, so leaves are still listed.
     */
    public static List flattenNodes(ArrayList parentNodes, TreeNode node, boolean includeRoot) {
        final int childDepth = node.depth + 1;
        final TreeItem value = node.item;

        node.expanded = true;

        if (includeRoot) {
            parentNodes.add(node);
        }

        final FolderKey folderKey = (FolderKey) value;
        final ArrayList items = folderKey.items;
        final boolean items2 = items == null || items.isEmpty();
        if (!items2) {
            final ArrayList childNodes = new ArrayList();

            final ArrayList folderItems = folderKey.items;
            for (final Object obj2 : folderItems) {
                final TreeItem value2 = (TreeItem) obj2;
                final TreeNode item = new TreeNode(childDepth, value2);
                flattenNodes(parentNodes, item, true);
                childNodes.add(item);
            }

            node.children = childNodes;
            return parentNodes;
        }

        return null;
    }
}
