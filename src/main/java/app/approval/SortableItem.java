/*
 * Orders items by descending id and places them ahead of loading items.
 */
package app.approval;

import androidx.annotation.NonNull;

import app.itemselection.LoadingItem;

/**
 * آیتمی که بر اساس شناسه به صورت نزولی مرتب میشود
 */
public final class SortableItem extends Decree {

    public String title;

    @Override
    public final int compareTo(@NonNull Object object) {
        final app.itemselection.SortableItem another = (app.itemselection.SortableItem) object;

        // The arguments are swapped for descending order: this id 5 against id 9 gives 1, so id 9
        // comes first; any other kind compares as 0.
        if (another instanceof SortableItem)
            return Long.compare(((SortableItem) another).id, id);
        else if (another instanceof LoadingItem)
            return -1;

        return 0;
    }
}
