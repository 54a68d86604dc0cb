/*
 * List item for a leave that sorts by its end time, latest first.
 */
package leave;

import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

public final class LeaveItemByEnd extends LeaveItemBase {

    public long endTime;
    public String label;

    public LeaveItemByEnd(LeaveItemModel model) {
        super(model);
    }

    @Override
    public final int compareTo(Object other) {
        SortableItem item = (SortableItem) other;
        long time = this.endTime;
        if (item instanceof LeaveItemByEnd) {
            // Swapped arguments give descending order: this 500 against other 300 gives
            // compare(300, 500) = -1, so this comes first; date headers compare by timestamp, and
            // a LoadingItem sorts after.
            return Long.compare(((LeaveItemByEnd) item).endTime, time);
        } else if (item instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) item).timestamp, time);
        } else {
            return item instanceof LoadingItem ? -1 : 0;
        }
    }
}
