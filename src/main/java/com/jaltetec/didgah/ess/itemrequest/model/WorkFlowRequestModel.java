/*
 * Workflow step details for a loaded request: receivers type, visible controls, allowed receivers,
 * selectable state ids, node id, instance status and page title.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import java.util.List;

public class WorkFlowRequestModel
{
    public int ReceiversType;

    public boolean ShowForwardCommand;

    public boolean ShowCommentBox;

    public List<ReceiverModel> AllowedReceivers;

    public List<String> SelectableStateGuids;

    public String WorkflowInstanceNodeGuid;

    public int WorkflowInstanceStatus;

    public String PageTitle;
}
