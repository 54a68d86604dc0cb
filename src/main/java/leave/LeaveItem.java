/*
 * One leave row, built from a LeaveItemModel through LeaveItemBase, carrying an id and a timestamp
 * that orders the list.
 */
package leave;

import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;

import cartable.CartableDateItem;
import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

/**
 * کلاسـ مربوط به آیتـم های لیست صـفحه ی اصـلی مرخصی
 */
public final class LeaveItem extends LeaveItemBase {

    public String leaveId;
    public long timestamp;

    public LeaveItem(LeaveItemModel dto) {
		super(dto);
	}

    /**
     * Compares the other item's timestamp with this one, so larger timestamps sort first: this 100
     * against other 200 gives 1. A LoadingItem always sorts after this item, and other types
     * compare equal.
     */
    @Override
    public final int compareTo(Object object) {

        SortableItem sortableItem = (SortableItem) object;
        long timestamp = this.timestamp;

        if (sortableItem instanceof LeaveItem) {
            return Long.compare(((LeaveItem) sortableItem).timestamp, timestamp);
        } else if (sortableItem instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) sortableItem).timestamp, timestamp);
        }

        return sortableItem instanceof LoadingItem ? -1 : 0;
    }
}
