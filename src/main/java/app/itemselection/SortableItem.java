/*
 * List item whose getViewType picks its row kind; 3 and above are content rows.
 */
package app.itemselection;

public interface SortableItem extends Comparable {
int getViewType();
}
