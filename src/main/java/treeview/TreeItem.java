package treeview;

/**
 * An item a TreeNode shows in a tree view (cartable.FolderKey in this app).
 */
public interface TreeItem {
}
