/*
 * Holds the data for starting a change-shift request: selectable state GUIDs, the workflow
 * instance and node GUIDs, and a page title.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused")
public class ChangeShiftInitiationRequestInfoModel {

    public List<String> SelectableStateGuids;

    public String WorkflowInstanceGuid;

    public String WorkflowInstanceNodeGuid;

    public String PageTitle;
}
