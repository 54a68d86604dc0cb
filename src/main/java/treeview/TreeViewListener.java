package treeview;

/**
 * Receiver of a tree view's events; CartableDispatcher reaches the cartable through it when a
 * folder is picked.
 */
public interface TreeViewListener {
}
