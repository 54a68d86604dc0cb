/*
 * List item for a leave that sorts by its start time, latest first.
 */
package leave;

import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

public final class LeaveItemByStart extends LeaveItemBase {

    public long startTime;
    public String label;

    public LeaveItemByStart(LeaveItemModel model) {
        super(model);
    }

    @Override
    public final int compareTo(Object other) {
        SortableItem item = (SortableItem) other;
        long time = this.startTime;
        if (item instanceof LeaveItemByStart) {
            // Comparing the other's time to this one reverses the order, so the latest start comes
            // first; date headers fall in by timestamp, a LoadingItem sorts after, and any other
            // type ties.
            return Long.compare(((LeaveItemByStart) item).startTime, time);
        } else if (item instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) item).timestamp, time);
        } else {
            return item instanceof LoadingItem ? -1 : 0;
        }
    }
}
