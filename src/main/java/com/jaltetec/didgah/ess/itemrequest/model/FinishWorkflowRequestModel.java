/*
 * Request body that finishes a workflow step for a record, with chosen state, comments and
 * receivers.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import java.util.List;

public class FinishWorkflowRequestModel
{
    public String RecordGuid;
    public String WorkflowInstanceNodeGuid;
    public String StateGuid;
    public String Comments;
    public List<ReceiverModel> Receivers;
}
