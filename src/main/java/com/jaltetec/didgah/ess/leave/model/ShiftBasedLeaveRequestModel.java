/*
 * Plain data holder for a shift-based leave request: start date, leave type ID and number of
 * shifts.
 */
package com.jaltetec.didgah.ess.leave.model;

public class ShiftBasedLeaveRequestModel
{
    public String StartDate;
    public String LeaveTypeId;
    public int ShiftCount;
}
