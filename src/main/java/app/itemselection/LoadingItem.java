/*
 * Placeholder item added while a page loads; its view type 0 yields a progress row.
 */
package app.itemselection;

public final class LoadingItem implements SortableItem {
    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int compareTo(Object parcel) {
        return 1;
    }
}
