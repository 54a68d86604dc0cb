package workflow;

/**
 * One reply to a workflow step: the record, the state picked, the step it leaves, the comment and
 * the data the step saves with it.
 */
public final class SubmitData {
    public Object recordGuid;
    public Object state;
    public Object workflowInstanceNodeGuid;
    public Object comments;
    public Object saveData;
}
