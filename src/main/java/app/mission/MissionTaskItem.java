package app.mission;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.ess.mission.model.MissionItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

public final class MissionTaskItem extends BaseMissionItem {
    public String title;
    public long timestamp;

    public MissionTaskItem(@NonNull MissionItemModel item) {
        super(item);
    }

    /**
     * Sorts latest timestamp first: with this=100 and other=200, compare(200, 100) is 1, so
     * this sorts after. This item always precedes a LoadingItem, and any other type compares
     * equal.
     */
    @Override
    public final int compareTo(@NonNull Object o) {
        long comparisonDate = timestamp;
        SortableItem comparisonItem = (SortableItem) o;

        if (comparisonItem instanceof MissionTaskItem)
            return Long.compare(((MissionTaskItem) comparisonItem).timestamp, comparisonDate);
        if (comparisonItem instanceof CartableDateItem)
            return Long.compare(((CartableDateItem) comparisonItem).timestamp, comparisonDate);
        if (comparisonItem instanceof LoadingItem)
            return -1;
        return 0;
    }

}
