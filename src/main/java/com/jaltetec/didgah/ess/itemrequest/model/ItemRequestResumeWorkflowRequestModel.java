package com.jaltetec.didgah.ess.itemrequest.model;

/**
 * request to resume a workflow instance
 */
public class ItemRequestResumeWorkflowRequestModel
{
    public String RecordGuid;
    public String WorkflowInstanceNodeGuid;
    public String StateGuid;
    public String Comments;
    /**
     * Carries a save model, where the finish request carries receivers.
     */
    public ItemRequestSaveModel Model;
}
