/*
 * Request body with one field: the encrypted guid of a workflow instance node.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class CalculateInnRequestCostVisibilityRequestModel {

    public String EncWorkflowInstanceNodeGuid;
}
