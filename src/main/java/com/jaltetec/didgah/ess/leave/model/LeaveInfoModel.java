/*
 * Public-field data holder describing one leave request as loaded for viewing: identifiers,
 * requester, dates, durations, workflow state, the flow so far, allowed receivers, attachments,
 * and flags for which comment and forward controls to show. It has no methods of its own. Its
 * nested lists hold models whose exchange methods turn them into display objects.
 */
package com.jaltetec.didgah.ess.leave.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class LeaveInfoModel {

    public String encOwnerID;
    public String encLeaveID;
    public String encRegisterarStaffID;
    public boolean IsAdhoc;
    public boolean IsCorrection;

    public String StateGuid;
    /**
     * SelectableStateGuids is a list, while SelectableStateIDs is a single int.
     */
    public List<String> SelectableStateGuids;
    public int SelectableStateIDs;
    public String WorkflowInstanceNodeGuid;

    public String LeaveGuid;
    public String Guid;
    public String PersonnelBaseID;
    public String encPersonnelBaseID;
    public String OwnerGuid;

    public String PersonnelFullName;

    public String StartDate;
    public String EndDate;
    public String DemandDate;

    public int Status;
    public int DurationType;
    public int LengthMinutes;
    public int LengthDays;

    public String LeaveTypeID;
    public String encLeaveTypeID;

    public String RegisterarStaffID;
    public String Comments;

    public String PageTitle;
    public String IndicatorTitle;

    public LeaveReceiverModel nextReceiver;
    /**
     * Each PassedFlow entry converts to a LeaveReceiverLabel through LeaveFlowModel.exchange, and
     * each AllowedReceivers entry converts to a ReceiverChip.
     */
    public List<LeaveFlowModel> PassedFlow;
    public List<LeaveReceiverModel> AllowedReceivers;
    public int ReceiversType;

    public boolean ShowCommentBox;
    public boolean ShowForwardCommand;
    public boolean ShowForwardCommentBox;

    public List<FileModel> Attachments;
    public FileModel PrintableFile;

    public Object SaveReturnValue;


    public int ShiftCount;
}
