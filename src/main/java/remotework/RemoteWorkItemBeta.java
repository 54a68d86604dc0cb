/*
 * Remote-work list item that orders itself by timestamp against other sortable items, latest
 * first.
 */
package remotework;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkItemModel;

public final class RemoteWorkItemBeta extends AbstractRemoteWorkItem {

    public String title;
    public long timestamp;

    public RemoteWorkItemBeta(RemoteWorkItemModel remoteWorkItemModel) {
        super(remoteWorkItemModel);
    }

    /**
     * Arguments are swapped in Long.compare for descending order: this 300 against another 50
     * gives -1, placing this first. This sorts before a LoadingItem, and any other type compares
     * equal.
     */
    @Override
    public final int compareTo(Object o) {
        long thisDate = this.timestamp;
        SortableItem item = (SortableItem) o;
        if (item instanceof RemoteWorkItemBeta)
            return Long.compare(((RemoteWorkItemBeta) item).timestamp, thisDate);

        if (item instanceof CartableDateItem)
            return Long.compare(((CartableDateItem) item).timestamp, thisDate);

        if (item instanceof LoadingItem)
            return -1;

        return 0;
    }
}
