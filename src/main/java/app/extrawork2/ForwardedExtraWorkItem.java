/*
 * A forwarded extra-work row that orders itself among other forwarded rows, date headers and the
 * loading row by timestamp.
 */
package app.extrawork2;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import cartable.CartableDateItem;

public final class ForwardedExtraWorkItem extends ExtraWorkItem {
    public long sortTime;
    public String title;

    public ForwardedExtraWorkItem(ExtraWorkItemModel model) {
        super(model);
    }

    // Newer items first; the loading item sorts last.
    @Override
    public final int compareTo(Object obj) {
        final long sortTime = this.sortTime;
        // Throws ClassCastException when obj is not a SortableItem.
        final SortableItem item = (SortableItem) obj;
        final int result;

        // Other time 200 against this 100 gives Long.compare(200, 100) = 1, placing this after the
        // newer row; unknown types compare as 0.
        if (item instanceof ForwardedExtraWorkItem)
            result = Long.compare(((ForwardedExtraWorkItem) item).sortTime, sortTime);
        else if (item instanceof CartableDateItem)
            result = Long.compare(((CartableDateItem) item).timestamp, sortTime);
        else if (item instanceof LoadingItem)
            result = -1;
        else
            result = 0;

        return result;
    }
}
