/*
 * Wraps an ExtraWorkItemModel as a sortable list item. Items sort newest first against other
 * pending items and date items, and ahead of a loading item.
 */
package app.extrawork2;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import cartable.CartableDateItem;

public final class ExtraWorkPendingItem
    extends ExtraWorkItem
{
    public long timestamp; // Comparison key for sort
    public String subject;


    public ExtraWorkPendingItem(final ExtraWorkItemModel extraWorkItemModel)
    {
        super(extraWorkItemModel);
    }

    @Override
    public final int compareTo(final Object obj)
    {
        // Any argument that is not a SortableItem throws ClassCastException here. A null argument
        // fails every instanceof test below and returns 0.
        final SortableItem item = (SortableItem) obj;
        if (item instanceof ExtraWorkPendingItem)
            return Long.compare(((ExtraWorkPendingItem) item).timestamp, timestamp);
        if (item instanceof CartableDateItem)
            return Long.compare(((CartableDateItem) item).timestamp, timestamp);
        if (item instanceof LoadingItem)
            return -1;
        return 0;
    }
}
