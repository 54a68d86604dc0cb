/*
 * Public-field data holder for starting a leave request: a file token, the workflow instance and
 * node, the selectable states, a page title and an ad hoc flag.
 */
package com.jaltetec.didgah.ess.leave.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

import java.util.List;

public class LeaveInitiationRequestInfoModel {

    public FileTokenModel FileToken;
    public List<String> SelectableStateGuids;
    public String WorkflowInstanceGuid;
    public String WorkflowInstanceNodeGuid;
    public String PageTitle;
    public boolean IsAdhoc;
}
