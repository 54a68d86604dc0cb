/*
 * List item for a remote work request, copied from a RemoteWorkItemModel, whose identity is its
 * workflow instance node GUID.
 */
package remotework;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkItemModel;

import app.itemselection.SortableItem;

public abstract class AbstractRemoteWorkItem implements SortableItem {

    public final String requesterTitle;

    public final int requestType;

    /**
     * Not final, unlike the other fields, so the viewed flag can change after construction.
     */
    public boolean viewed;

    public final String workflowInstanceNodeGuid;

    public AbstractRemoteWorkItem(RemoteWorkItemModel model) {
        this.workflowInstanceNodeGuid = model.encWorkflowInstanceNodeGuid;
        this.requesterTitle = model.RequesterTitle;
        this.requestType = model.RemoteWorkRequestType;
        this.viewed = model.Viewed;
    }

    @Override
    public final int getViewType() {
        // Every remote work item reports view type 3.
        return 3;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof AbstractRemoteWorkItem &&
                ((AbstractRemoteWorkItem) obj).workflowInstanceNodeGuid.equals(workflowInstanceNodeGuid);
    }

    /**
     * A constant hash stays consistent with equals, which compares only workflowInstanceNodeGuid.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

}
