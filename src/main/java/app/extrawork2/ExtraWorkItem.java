/*
 * Base row model for one extra-work request, copying the requester title, request type, node GUID
 * and viewed flag from the server model. Equality depends only on the GUID, and hashCode returns 0
 * for every instance, so equal items always share a hash.
 */
package app.extrawork2;

import android.text.TextUtils;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkItemModel;

import app.itemselection.SortableItem;

public abstract class ExtraWorkItem implements SortableItem {

    public final String requesterTitle;

    public final int requestType;

    public final String workflowInstanceNodeGuid;

    public boolean viewed;

    public ExtraWorkItem(ExtraWorkItemModel model) {
        workflowInstanceNodeGuid = model.WorkflowInstanceNodeGuid;
        requesterTitle = model.RequesterTitle;
        requestType = model.RequestType;
        viewed = model.Viewed;
    }

    @Override
    public final int getViewType() {
        return 3;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        final boolean result;

        if (obj instanceof ExtraWorkItem) {
            final String guid = ((ExtraWorkItem) obj).workflowInstanceNodeGuid;
            // TextUtils.equals also counts two null GUIDs as equal.
            result = TextUtils.equals(this.workflowInstanceNodeGuid, guid);
        }
        else
            result = false;

        return result;
    }
}
