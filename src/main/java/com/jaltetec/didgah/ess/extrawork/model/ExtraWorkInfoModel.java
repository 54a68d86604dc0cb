/*
 * Holds the details of one extra-work item as public fields: identifiers and selectable states,
 * display flags, duration and personnel data, comments, the passed flow, allowed receivers and
 * attachments.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class ExtraWorkInfoModel {


    //<editor-fold desc="mapped backend head">

    public String StartDate;
    public String ExtraWorkGuid;
    public boolean IsAdhoc;
    public String StateGuid;
    public List<String> SelectableStateGuids;
    public String WorkflowInstanceNodeGuid;


    public String PageTitle;
    public boolean ShowForwardCommand;
    public boolean ShowCommentBox;
    public int ReceiversType;
    public boolean ShowForwardCommentBox;


    public int DurationType;
    public String OwnerGuid;
    public String PersonnelFullName;
    public String PersonnelBaseID;
    public int LengthDays;
    public int LengthMinutes;
    public String EndDate;
    public boolean IsCorrection;


    public String Comments;
    /**
     * Each entry can become an ExtraWorkReceiverType through ExtraWorkFlowModel.exchange, which
     * parses Date into a date.
     */
    public List<ExtraWorkFlowModel> PassedFlow;
    public List<ExtraWorkReceiverModel> AllowedReceivers;
    public List<FileModel> Attachments;
    public String DemandDate;

    public String registerarStaffID;

    public Object SaveReturnValue;
    //</editor-fold>
}
