package jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;
import cartable.CartableDateItem;

/**
 * One forgotten-log row of a cartable folder. The folder's subclass fills title and date from the
 * model field that folder shows; identity is the workflow node guid.
 */
public abstract class JalteRelItem implements SortableItem {

    public final String workflowInstanceNodeGuid;
    public final String subject;
    public final int recipientKind;
    public boolean read;
    public String title;
    public long date;

    public JalteRelItem(JalteRelItemModel model) {
        workflowInstanceNodeGuid = model.encWorkflowInstanceNodeGuid;
        subject = model.RequesterTitle;
        recipientKind = model.JalteRelRequestType;
        read = model.Viewed;
    }

    @Override
    public final int getViewType() {
        return 3;
    }

    /** Newest first; a row always precedes the loading row. */
    @Override
    public final int compareTo(Object o) {
        if (o instanceof JalteRelItem)
            return Long.compare(((JalteRelItem) o).date, date);
        if (o instanceof CartableDateItem)
            return Long.compare(((CartableDateItem) o).timestamp, date);
        return o instanceof LoadingItem ? -1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof JalteRelItem && ((JalteRelItem) obj).workflowInstanceNodeGuid.equals(workflowInstanceNodeGuid);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
