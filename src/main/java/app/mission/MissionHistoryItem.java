/*
 * Mission history list entry that orders itself among other sortable items by descending sortTime.
 */
package app.mission;

import androidx.annotation.NonNull;

import cartable.CartableDateItem;
import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import com.jaltetec.didgah.ess.mission.model.MissionItemModel;

public final class MissionHistoryItem extends BaseMissionItem {

    public String title;
    public long sortTime;

    public MissionHistoryItem(@NonNull MissionItemModel model) {
        super(model);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        SortableItem sortableItem = (SortableItem) o;
        long sortTime = this.sortTime;
        if (sortableItem instanceof MissionHistoryItem) {
            // The arguments are reversed, so larger times sort first: this at 100 against another
            // at 200 gives 1, placing this item after the other.
            return Long.compare(((MissionHistoryItem) sortableItem).sortTime, sortTime);
        }
        if (sortableItem instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) sortableItem).timestamp, sortTime);
        }
        if (sortableItem instanceof LoadingItem) {
            // Loading items always sort after this item, and any other kind compares as equal.
            return -1;
        }

        return 0;
    }
}
