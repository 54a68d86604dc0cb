/*
 * Remote work list entry that adds a subject and a date, used to order it among other list items.
 */
package remotework;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

public final class RemoteWorkItem extends AbstractRemoteWorkItem {

    public String subject;

    public long date;

    public RemoteWorkItem(RemoteWorkItemModel model) {
        super(model);
    }

    /**
     * Sorts newest first. For this date 100 and another item's date 200, Long.compare(200, 100) is
     * positive, so this item follows the other. Date headers compare the same way by timestamp, a
     * LoadingItem sorts after this item, and any other item ties.
     */
    @Override
    public int compareTo(Object obj) {
        SortableItem item = (SortableItem) obj;
        long date = this.date;
        if (item instanceof RemoteWorkItem) {
            return Long.compare(
                    (((RemoteWorkItem) item).date),
                    date
            );
        }
        if (item instanceof CartableDateItem) {
            long timestamp = (((CartableDateItem) item).timestamp);
            return Long.compare(timestamp, date);
        }
        return item instanceof LoadingItem ? -1 : 0;
    }

}
