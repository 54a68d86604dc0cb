/*
 * Request body with workflow instance and node guids plus a page title.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class SaveInnRequestInitializeRequestModel {

    public String EncWorkflowInstanceGuid;
    public String EncWorkflowInstanceNodeGuid;
    public String PageTitle;
}
