/*
 * Returned when a mission request is started: the workflow instance and node identifiers, a file
 * token, the page title, the ad hoc flag and the selectable state identifiers.
 */
package com.jaltetec.didgah.ess.mission.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

import java.util.List;

public class MissionInitiationRequestInfoModel {
    public String encWorkflowInstanceGuid;
    public String encWorkflowInstanceNodeGuid;
    public FileTokenModel FileToken;
    public String PageTitle;
    public boolean IsAdhoc;
    public List<String> encSelectableStateGuids;
}
