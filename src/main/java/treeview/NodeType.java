/*
 * Two node kinds; the adapter and TreeNode only ever pick TYPE_PARENT.
 */
package treeview;

public enum NodeType {
    TYPE_PARENT,
    TYPE_CHILD
}
