/*
 * Bundles workflow access flags, workflow request details and the full request for one view.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class LoadWorkFlowViewModel
{
    public WorkFlowAccessModel WorkFlowAccessModel;

    public WorkFlowRequestModel WorkFlowRequestModel;

    public ItemRequestFullModel Model;
}
