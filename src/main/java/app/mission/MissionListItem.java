/*
 * Mission list row that sorts by dateTime, newest first, among the other sortable rows.
 */
package app.mission;

import com.jaltetec.didgah.ess.mission.model.MissionItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

public final class MissionListItem extends BaseMissionItem {

    public long dateTime;
    public String displayName;

    public MissionListItem(MissionItemModel model) {
        super(model);
    }

    /**
     * Long.compare takes the other value first, so a later dateTime sorts earlier: this at 200
     * against another at 100 gives -1. A LoadingItem always sorts after this row, and any other
     * item type compares equal.
     */
    @Override
    public int compareTo(Object o) {
        final SortableItem sortableItem = (SortableItem) o;
        long pressedDateTime = dateTime;

        if (sortableItem instanceof MissionListItem) {
            return Long.compare(((MissionListItem) sortableItem).dateTime, pressedDateTime);
        } else if (sortableItem instanceof CartableDateItem) {
            return Long.compare(((CartableDateItem) sortableItem).timestamp, pressedDateTime);
        } else {
            return sortableItem instanceof LoadingItem ? -1 : 0;
        }
    }
}
