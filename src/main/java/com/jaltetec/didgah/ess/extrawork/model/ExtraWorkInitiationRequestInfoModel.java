/*
 * Holds data for starting an extra-work request: a file token, page title, selectable state guids,
 * workflow instance and node guids, and an ad hoc flag.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

import java.util.List;

public class ExtraWorkInitiationRequestInfoModel {
    public FileTokenModel FileToken;
    public String PageTitle;
    public List<String> SelectableStateGuids;
    public String WorkflowInstanceGuid;
    public String WorkflowInstanceNodeGuid;
    public boolean IsAdhoc;
}
