/*
 * Holds the fields shared by leave list rows, copied from a LeaveItemModel, and fixes their view
 * type and their identity.
 */
package leave;

import app.itemselection.SortableItem;
import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;

public abstract class LeaveItemBase implements SortableItem {

    public final String encLeaveId;
    public final String workflowNodeGuid;
    public final String requesterTitle;
    public final int requestType;
    /**
     * viewed is the only mutable field, and equals ignores it, so marking a row viewed keeps its
     * identity.
     */
    public boolean viewed;

    public LeaveItemBase(LeaveItemModel model) {
        this.encLeaveId = model.encLeaveID;
        this.workflowNodeGuid = model.WorkflowInstanceNodeGuid;
        this.requesterTitle = model.RequesterTitle;
        this.requestType = model.RequestType;
        this.viewed = model.Viewed;
    }

    @Override
    public final int getViewType() {
        // Every leave row reports view type 3, whatever the subclass.
        return 3;
    }

    // items match by encrypted id, or by workflow node when the id is missing
    @Override
    public final boolean equals(Object object) {
        if (this.encLeaveId != null) {
            return object instanceof LeaveItemBase && this.encLeaveId.equals(((LeaveItemBase) object).encLeaveId);
        }
        return object instanceof LeaveItemBase && java.util.Objects.equals(this.workflowNodeGuid, ((LeaveItemBase) object).workflowNodeGuid);
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals, whichever field, encLeaveId or
        // workflowNodeGuid, equals compares.
        return 0;
    }

}
