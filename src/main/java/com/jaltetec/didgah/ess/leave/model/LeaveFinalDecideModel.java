/*
 * Public-field data holder for a final decision on a leave request. It gathers identifiers, the
 * requester, timing, workflow state and the chosen receivers, and it has no methods.
 */
package com.jaltetec.didgah.ess.leave.model;

import java.util.List;

public class LeaveFinalDecideModel {

    public String encLeaveID;
    public String encLeaveTypeID;
    public String encRegisterarStaffID;
    public String PersonnelFullName;
    public String PersonnelBaseID;
    public int LeaveDurationType;
    public int DurationType;
    public int StandardLeaveType;
    public String StartDate;
    public String LeaveTypeID;
    public String Comments;
    public String encLastFlowID;
    public boolean IsAdhoc;
    public boolean IsCorrection;

    public String StateGuid;
    /**
     * Each LeaveReceiverModel entry can be turned into a ReceiverChip through its exchange method.
     */
    public List<LeaveReceiverModel> Receivers;
    public String WorkflowInstanceNodeGuid;

    public String LeaveGuid;
    public int StateID;

    public Object SaveReturnValue;
}
