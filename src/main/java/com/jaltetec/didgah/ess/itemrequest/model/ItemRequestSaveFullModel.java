/*
 * Body for saving a new request. It refers to priority, cost center, project and flow process by
 * id, and lists the new lines.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import java.util.List;

public class ItemRequestSaveFullModel
{
    public String Subject;

    public String Description;

    public TransfereeModel Transferee;

    public String PriorityGuid;

    public String CostCenterGuid;

    public String Department;

    public String ProjectGuid;

    public String FlowProcessGuid;

    public List<ItemRequestDetailInsertSaveModel> ItemRequestDetailSaveModels;
}
