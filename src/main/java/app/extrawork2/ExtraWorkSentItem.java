/*
 * Same as the pending item, for sent requests: a sortable wrapper around an ExtraWorkItemModel
 * that sorts newest first against sent and date items, and ahead of a loading item.
 */
package app.extrawork2;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import cartable.CartableDateItem;

public final class ExtraWorkSentItem
    extends ExtraWorkItem
{
    public long timestamp; // Comparison key for sort
    public String subject;


    public ExtraWorkSentItem(final ExtraWorkItemModel extraWorkItemModel)
    {
        super(extraWorkItemModel);
    }

    @Override
    public final int compareTo(final Object obj)
    {
        // Any other type that is still a SortableItem compares as equal (0).
        final SortableItem item = (SortableItem) obj;
        if (item instanceof ExtraWorkSentItem)
            return Long.compare(((ExtraWorkSentItem) item).timestamp, timestamp);
        if (item instanceof CartableDateItem)
            return Long.compare(((CartableDateItem) item).timestamp, timestamp);
        if (item instanceof LoadingItem)
            return -1;
        return 0;
    }
}
