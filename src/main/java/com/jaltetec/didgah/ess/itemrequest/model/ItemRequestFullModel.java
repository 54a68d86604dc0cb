/*
 * Full item request as loaded into a workflow view. It holds header fields, transferee, priority,
 * flow process, project, cost center, department, detail lines, and workflow and status flags.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

import java.util.List;

public class ItemRequestFullModel
{
    public String Subject;

    public String Description;

    public int Number;

    /**
     * Dates arrive here as strings, unlike ItemRequestWorkFlowModel, which holds ItemRequestDate
     * as a long.
     */
    public String ItemRequestDate;

    public String Guid;

    public FileTokenModel FileToken;

    public String StateTitle;

    public String ExtraRecordGuid;

    public TransfereeModel Transferee;

    public List<ItemRequestDetailModel> ItemRequestDetailModels;

    public int Nature;

    public String RegistrarTitle;

    public PriorityModel Priority;

    public ItemRequestFlowProcessModel ItemRequestFlowProcess;

    /**
     * The flow process appears both as a nested model and as this separate Guid.
     */
    public String FlowProcessGuid;

    public ProjectModel Project;

    public int PurchaseStatus;

    public boolean InWorkFlow;

    public String State;

    public CostCenterModel CostCenter;

    public DepartmentModel Department;

    public int DeliverStatus;

    public String RequireDate;

    public String ApplicantGuid;

    public boolean CanChangeTransferee;

    public boolean SaveAndSend;

    public boolean Annul;
}
