/*
 * A sortable, serializable list entry with a timestamp, shown with view type 3.
 */
package app.welfare.inn;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

import java.io.Serializable;

public final class TimedItem implements SortableItem, Serializable {
    public static final int DEFAULT_TYPE = 0;
    public String code;
    public String title;
    public String description;
    public long timestamp;
    public int order;
    public boolean selected;
    public boolean archived;

    @Override
    public int getViewType() {
        return 3;
    }

    /**
     * Orders newer timestamps first. With this entry at 100 and another at 200, Long.compare(200,
     * 100) is 1, so this entry sorts after the other. Loading items always follow this entry, and
     * any other type compares equal.
     */
    @Override
    public int compareTo(Object object) {
        final SortableItem item = (SortableItem) object;
        final long timestamp = this.timestamp;

        if (item instanceof TimedItem) {
            return Long.compare(((TimedItem) item).timestamp, timestamp);
        } else if (item instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) item).timestamp, timestamp);
        } else if (item instanceof LoadingItem) {
            return -1;
        } else {
            return 0;
        }
    }
}
