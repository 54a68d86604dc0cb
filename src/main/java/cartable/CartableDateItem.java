/*
 * Defines a sortable list entry that carries only an epoch-millisecond timestamp, and helpers that
 * read the sort time out of the many cartable item types. The header binder in
 * DateHeaderViewHolder shows this entry as a date label. timestampOf and compareTo walk nearly the
 * same ordered chain of instanceof tests. Each takes the time field of the first type that
 * matches, such as createdTime, endTime, sortTime or date, and unmatched types fall back to 0.
 * compareTo puts the other item's time first, so larger timestamps sort earlier. isSameDay
 * compares calendar fields so callers can detect today and yesterday.
 */
package cartable;

import app.extrawork2.ExtraWorkPendingItem;
import app.extrawork2.ExtraWorkSentItem;
import app.extrawork2.ForwardedExtraWorkItem;
import app.extrawork2.IncomingExtraWorkItem;
import app.extrawork2.OutgoingExtraWorkItem;
import jalterel.DraftJalteRel;
import jalterel.JalteRelItem;
import jalterel.OutboxJalteRel;
import jalterel.ArchivedJalteRel;
import jalterel.ReferredJalteRel;
import app.itemselection.SortableItem;
import app.mission.MissionHistoryItem;
import app.mission.MissionListItem;
import app.mission.MissionRecordItem;
import app.mission.MissionSummaryItem;
import app.mission.MissionTaskItem;
import remotework.RemoteWorkItem;
import remotework.RemoteWorkItemAlpha;
import remotework.RemoteWorkItemBeta;
import remotework.RemoteWorkItemDelta;
import remotework.RemoteWorkItemGamma;
import app.welfare.inn.TimedItem;
import leave.LeaveItem;
import leave.LeaveItemByCreated;
import leave.LeaveItemByEnd;
import leave.LeaveItemByStart;
import leave.LeaveListItem;

import java.util.Calendar;

/*
 * A cartable item holding only one Gregorian epoch time which can be used
 * for sorting purposes
 */

public final class CartableDateItem implements SortableItem
{
    /**
     * Milliseconds since the epoch, since the header binder passes it to Calendar.setTimeInMillis.
     * It is the only state, and equals and compareTo read nothing else.
     */
    public long timestamp;

    /**
     * Leaves timestamp at 0, so callers must assign the field after construction. Until then the
     * header binder shows an empty label.
     */
    public CartableDateItem()
    {
        // Do nothing
    }

    /**
     * Returns the sort time of any supported cartable item by checking its runtime type against a
     * fixed list. A null argument fails every instanceof test and yields 0, as does any type not
     * listed.
     */
    public static long timestampOf(SortableItem cartableItem)
    {
        // The branches are tested in order and the first match wins, so if one listed type extends
        // another, the earlier branch decides which field is read. Keep this order in step with
        // compareTo.
        if (cartableItem instanceof LeaveItemByCreated)
        {
            return ((LeaveItemByCreated) cartableItem).createdTime;
        }
        else if (cartableItem instanceof LeaveItem)
        {
            return ((LeaveItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof LeaveItemByEnd)
        {
            return ((LeaveItemByEnd) cartableItem).endTime;
        }
        else if (cartableItem instanceof LeaveListItem)
        {
            return ((LeaveListItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof LeaveItemByStart)
        {
            return ((LeaveItemByStart) cartableItem).startTime;
        }
        else if (cartableItem instanceof MissionSummaryItem)
        {
            return ((MissionSummaryItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof MissionHistoryItem)
        {
            return ((MissionHistoryItem) cartableItem).sortTime;
        }
        else if (cartableItem instanceof MissionTaskItem)
        {
            return ((MissionTaskItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof MissionListItem)
        {
            return ((MissionListItem) cartableItem).dateTime;
        }
        else if (cartableItem instanceof MissionRecordItem)
        {
            return ((MissionRecordItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof JalteRelItem)
        {
            return ((JalteRelItem) cartableItem).date;
        }
        else if (cartableItem instanceof OutboxJalteRel)
        {
            return ((OutboxJalteRel) cartableItem).date;
        }
        else if (cartableItem instanceof ReferredJalteRel)
        {
            return ((ReferredJalteRel) cartableItem).date;
        }
        else if (cartableItem instanceof ArchivedJalteRel)
        {
            return ((ArchivedJalteRel) cartableItem).date;
        }
        else if (cartableItem instanceof DraftJalteRel)
        {
            return ((DraftJalteRel) cartableItem).date;
        }
        else if (cartableItem instanceof RemoteWorkItemGamma)
        {
            return ((RemoteWorkItemGamma) cartableItem).timestamp;
        }
        else if (cartableItem instanceof RemoteWorkItemDelta)
        {
            return ((RemoteWorkItemDelta) cartableItem).timestamp;
        }
        else if (cartableItem instanceof RemoteWorkItemBeta)
        {
            return ((RemoteWorkItemBeta) cartableItem).timestamp;
        }
        else if (cartableItem instanceof RemoteWorkItem)
        {
            return ((RemoteWorkItem) cartableItem).date;
        }
        else if (cartableItem instanceof RemoteWorkItemAlpha)
        {
            return ((RemoteWorkItemAlpha) cartableItem).timestamp;
        }
        else if (cartableItem instanceof OutgoingExtraWorkItem)
        {
            return ((OutgoingExtraWorkItem) cartableItem).sortTime;
        }
        else if (cartableItem instanceof ForwardedExtraWorkItem)
        {
            return ((ForwardedExtraWorkItem) cartableItem).sortTime;
        }
        else if (cartableItem instanceof IncomingExtraWorkItem)
        {
            return ((IncomingExtraWorkItem) cartableItem).sortTime;
        }
        else if (cartableItem instanceof ExtraWorkPendingItem)
        {
            return ((ExtraWorkPendingItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof ExtraWorkSentItem)
        {
            return ((ExtraWorkSentItem) cartableItem).timestamp;
        }
        else if (cartableItem instanceof TimedItem)
        {
            return ((TimedItem) cartableItem).timestamp;
        }


        // Other cartable item types that do not involve a timestamp
        return 0;
    }

    public static boolean isSameDay(Calendar day1, Calendar day2)
    {
        // Uses each Calendar's own YEAR, MONTH and DATE fields, so both calendars should share a
        // time zone for the answer to mean the same local day. For example, two instants ten
        // minutes apart on either side of local midnight give false. A null argument throws
        // NullPointerException.
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
                && day1.get(Calendar.DATE) == day2.get(Calendar.DATE);
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality depends only on timestamp, so two date items built for the same instant are
        // equal even if they are separate objects.
        return o instanceof CartableDateItem && ((CartableDateItem) o).timestamp == this.timestamp;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps the equals contract, because any two equal instances necessarily
        // share the same hash code.
        return 0;
    }

    @Override
    public int getViewType()
    {
        // Every date item reports the same view type, 1, whatever its timestamp.
        return 1;
    }

    // Newer items come first
    @Override
    public int compareTo(Object o)
    {
        // Anything that is not a SortableItem throws ClassCastException here. A null argument
        // passes the cast and falls through to 0.
        SortableItem cartableItem = (SortableItem) o;

        long timestamp = this.timestamp;

        // The other item's time is the first argument, which reverses natural order. With
        // this.timestamp = 100 and the other time 200, Long.compare(200, 100) is positive, so this
        // item sorts after the newer one.
        if (cartableItem instanceof LeaveItemByCreated) return Long.compare(((LeaveItemByCreated) cartableItem).createdTime, timestamp);
        if (cartableItem instanceof LeaveItem) return Long.compare(((LeaveItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof LeaveItemByEnd) return Long.compare(((LeaveItemByEnd) cartableItem).endTime, timestamp);
        if (cartableItem instanceof LeaveListItem) return Long.compare(((LeaveListItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof LeaveItemByStart) return Long.compare(((LeaveItemByStart) cartableItem).startTime, timestamp);
        if (cartableItem instanceof MissionSummaryItem) return Long.compare(((MissionSummaryItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof MissionHistoryItem) return Long.compare(((MissionHistoryItem) cartableItem).sortTime, timestamp);
        if (cartableItem instanceof MissionTaskItem) return Long.compare(((MissionTaskItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof MissionListItem) return Long.compare(((MissionListItem) cartableItem).dateTime, timestamp);
        if (cartableItem instanceof MissionRecordItem) return Long.compare(((MissionRecordItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof JalteRelItem) return Long.compare(((JalteRelItem) cartableItem).date, timestamp);
        if (cartableItem instanceof OutboxJalteRel) return Long.compare(((OutboxJalteRel) cartableItem).date, timestamp);
        if (cartableItem instanceof ReferredJalteRel) return Long.compare(((ReferredJalteRel) cartableItem).date, timestamp);
        if (cartableItem instanceof ArchivedJalteRel) return Long.compare(((ArchivedJalteRel) cartableItem).date, timestamp);
        if (cartableItem instanceof DraftJalteRel) return Long.compare(((DraftJalteRel) cartableItem).date, timestamp);
        if (cartableItem instanceof RemoteWorkItemGamma) return Long.compare(((RemoteWorkItemGamma) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof RemoteWorkItemDelta) return Long.compare(((RemoteWorkItemDelta) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof RemoteWorkItemBeta) return Long.compare(((RemoteWorkItemBeta) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof RemoteWorkItem) return Long.compare(((RemoteWorkItem) cartableItem).date, timestamp);
        if (cartableItem instanceof RemoteWorkItemAlpha) return Long.compare(((RemoteWorkItemAlpha) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof OutgoingExtraWorkItem) return Long.compare(((OutgoingExtraWorkItem) cartableItem).sortTime, timestamp);
        if (cartableItem instanceof ForwardedExtraWorkItem) return Long.compare(((ForwardedExtraWorkItem) cartableItem).sortTime, timestamp);
        if (cartableItem instanceof IncomingExtraWorkItem) return Long.compare(((IncomingExtraWorkItem) cartableItem).sortTime, timestamp);
        if (cartableItem instanceof ExtraWorkPendingItem) return Long.compare(((ExtraWorkPendingItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof ExtraWorkSentItem) return Long.compare(((ExtraWorkSentItem) cartableItem).timestamp, timestamp);
        if (cartableItem instanceof TimedItem) return Long.compare(((TimedItem) cartableItem).timestamp, timestamp);
        // Unlike timestampOf, this chain also handles another CartableDateItem, so two date
        // entries order by their own timestamps, newest first.
        if (cartableItem instanceof CartableDateItem) return Long.compare(((CartableDateItem) cartableItem).timestamp, timestamp);


        // Unmatched types compare as equal, so a stable sort leaves them in their original
        // relative positions.
        return 0;
    }
}
