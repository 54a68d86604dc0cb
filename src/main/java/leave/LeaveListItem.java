/*
 * A leave cartable row that adds a title and a timestamp to the shared leave fields and orders
 * rows by time.
 */
package leave;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;
import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;

public final class LeaveListItem extends LeaveItemBase {

    public String title;
    public long timestamp;

    public LeaveListItem(LeaveItemModel model) {
        super(model);
    }

    // newest first; loading items sort before this item
    @Override
    public final int compareTo(Object object) {
        SortableItem item = (SortableItem) object;
        long ownTimestamp = this.timestamp;
        if (item instanceof LeaveListItem) {
            // The arguments are reversed so that a later timestamp sorts first. Own 100 against
            // other 200 gives a positive result, which places this row after the other.
            return Long.compare(((LeaveListItem) item).timestamp, ownTimestamp);
        }
        if (item instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) item).timestamp, ownTimestamp);
        }
        // Against a LoadingItem this returns -1, which puts this row ahead of it. Any other item
        // type compares equal.
        return item instanceof LoadingItem ? -1 : 0;
    }

}
