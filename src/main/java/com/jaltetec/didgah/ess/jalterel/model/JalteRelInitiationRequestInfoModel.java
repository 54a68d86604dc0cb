/*
 * Data holder with a page title, selectable state IDs, two workflow ID strings and an IsAdhoc
 * flag.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import java.util.List;

public class JalteRelInitiationRequestInfoModel {

    public String PageTitle;

    public List<String> encSelectableStateGuids;

    public String encWorkflowInstanceGuid;
    public String encWorkflowInstanceNodeGuid;
    public boolean IsAdhoc;
}
