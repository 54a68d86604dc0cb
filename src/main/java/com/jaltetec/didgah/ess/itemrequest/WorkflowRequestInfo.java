package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The workflow step a loaded item request is at: the states it may move to, whom it may be sent to
 * (receiversType bits 1 TO, 2 CC, 4 BCC) and what the reply form shows.
 */
public final class WorkflowRequestInfo {
    public ArrayList allowedReceivers;
    public List selectableStateGuids;
    public String workflowInstanceNodeGuid;
    public String pageTitle;
    public boolean showForwardCommand;
    public boolean showCommentBox;
    public int receiversType;
}
