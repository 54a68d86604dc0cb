/*
 * Remote-work list item that sorts by timestamp among other sortable items, with newer entries
 * first.
 */
package remotework;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkItemModel;

public final class RemoteWorkItemGamma extends AbstractRemoteWorkItem {

    public String title;
    public long timestamp;

    public RemoteWorkItemGamma(RemoteWorkItemModel item) {
        super(item);
    }

    /**
     * The other item's timestamp comes first in Long.compare, so equal timestamps give 0 and
     * larger ones sort ahead. This sorts ahead of a LoadingItem, and unlisted types compare equal.
     */
    @Override
    public final int compareTo(Object o) {
        long thisDate = this.timestamp;
        SortableItem item = (SortableItem) o;
        if (item instanceof RemoteWorkItemGamma)
            return Long.compare(((RemoteWorkItemGamma) item).timestamp, thisDate);

        if (item instanceof CartableDateItem)
            return Long.compare(((CartableDateItem) item).timestamp, thisDate);

        if (item instanceof LoadingItem)
            return -1;

        return 0;
    }
}
