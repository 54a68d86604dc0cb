/*
 * Plain data holder for a leave period, its leave type and remaining-balance details; it has no
 * behavior.
 */
package com.jaltetec.didgah.ess.leave.model;

public class ConfirmUseFromPreusableRemainingModel {

    public LeaveTypeModel leaveType;

    public int Duration;
    public int DurationType;
    public String EndDate;

    public String LeaveTypeID;
    public String StartDate;
    public LeaveRemainingInfoModel leaveRemainingInfo;
}
