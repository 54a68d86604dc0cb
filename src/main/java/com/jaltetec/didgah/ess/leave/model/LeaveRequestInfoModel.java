/*
 * Public-field data holder for a leave request being composed or sent: type, dates, duration,
 * receivers, attachments, workflow identifiers and remaining balance.
 */
package com.jaltetec.didgah.ess.leave.model;

import java.util.List;

public class LeaveRequestInfoModel {

    /**
     * Java names are case-sensitive, so leaveType and LeaveType are separate fields that can hold
     * different values. The same holds for the paired remaining-info and comments fields below.
     */
    public LeaveTypeModel leaveType;
    public LeaveTypeModel LeaveType;

    public String StartDate;
    public String EndDate;
    public int Duration;
    public boolean IsAdhoc;

    public LeaveReceiverModel Receiver;
    public List<LeaveReceiverModel> Receivers;
    public int SendType;

    public List<String> Attachments;
    public String StateGuid;
    public String WorkflowInstanceGuid;
    public String WorkflowInstanceNodeGuid;

    public Object SaveReturnValue;

    public LeaveRemainingInfoModel LeaveRemainingInfo;
    public LeaveRemainingInfoModel leaveRemainingInfo;
    public String RecordGuid;
    public String Comments;
    public String comments;
    public int DurationType;

    public int ShiftCount;

}
