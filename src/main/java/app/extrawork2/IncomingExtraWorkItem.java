/*
 * An incoming extra-work row that orders itself among other incoming rows, date headers and the
 * loading row by timestamp.
 */
package app.extrawork2;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import cartable.CartableDateItem;

public final class IncomingExtraWorkItem extends ExtraWorkItem {
    public long sortTime;
    public String title;

    public IncomingExtraWorkItem(ExtraWorkItemModel model) {
        super(model);
    }

    // Newer items first; the loading item sorts last.
    @Override
    public final int compareTo(Object obj) {
        final long sortTime = this.sortTime;
        // Throws ClassCastException when obj is not a SortableItem.
        final SortableItem item = (SortableItem) obj;
        final int result;

        // A date header at 500 against this 300 gives Long.compare(500, 300) = 1, so this row
        // follows the header; unlisted types compare as 0.
        if (item instanceof IncomingExtraWorkItem)
            result = Long.compare(((IncomingExtraWorkItem) item).sortTime, sortTime);
        else if (item instanceof CartableDateItem)
            result = Long.compare(((CartableDateItem) item).timestamp, sortTime);
        else if (item instanceof LoadingItem)
            result = -1;
        else
            result = 0;

        return result;
    }
}
