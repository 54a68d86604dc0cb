/*
 * List item for a leave that sorts by its creation time, latest first.
 */
package leave;

import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

public final class LeaveItemByCreated extends LeaveItemBase {

    public long createdTime;
    public String label;

    public LeaveItemByCreated(LeaveItemModel model) {
        super(model);
    }

    @Override
    public final int compareTo(Object other) {
        SortableItem item = (SortableItem) other;
        long time = this.createdTime;
        if (item instanceof LeaveItemByCreated) {
            // Arguments are swapped, so later times sort earlier: this 100 and other 200 give
            // compare(200, 100) = 1, placing this after other; a LoadingItem always sorts after,
            // and other types count as equal.
            return Long.compare(((LeaveItemByCreated) item).createdTime, time);
        } else if (item instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) item).timestamp, time);
        } else {
            return item instanceof LoadingItem ? -1 : 0;
        }
    }
}
