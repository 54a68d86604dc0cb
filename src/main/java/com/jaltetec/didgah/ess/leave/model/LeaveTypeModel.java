/*
 * Public-field description of a leave type: identifiers, title, standard type, active flag,
 * duration limits, registration respite values and which request modes are available. exchange
 * copies every field into a new LeaveTypeEntry.
 */
package com.jaltetec.didgah.ess.leave.model;

import leave.LeaveTypeEntry;

import util.Exchangeable;

public class LeaveTypeModel implements Exchangeable {

    public String encLeaveTypeID;
    public String LeaveTypeID;
    public String Title;
    public int StandardLeaveType;
    public boolean Active;

    public int DayWorkMinutes;
    public int MaxContinuousDaysLimit;
    public int DayMaxHourlyMinutes;
    public int MonthMaxHourlyMinutes;
    public int MonthlyNXMinsLimit;

    public int HourlyRequestRegisterRespite;
    public int DailyRequestRegisterRespite;

    public boolean DailyAvailable;
    public boolean HourlyAvailable;
    public boolean ShiftBaseAvailable;

    /**
     * The arguments are ignored. Each of the fifteen fields maps one to one onto the entry, and
     * only the capitalization of the names changes, as with MonthlyNXMinsLimit becoming
     * monthlyNxMinsLimit. A field added to this class is not carried over unless a matching line
     * is added below.
     */
    @Override
    public LeaveTypeEntry exchange(final Object... args) {
        final LeaveTypeEntry leaveType = new LeaveTypeEntry();

        leaveType.encLeaveTypeId = this.encLeaveTypeID;
        leaveType.leaveTypeId = this.LeaveTypeID;
        leaveType.title = this.Title;
        leaveType.standardLeaveType = this.StandardLeaveType;

        leaveType.dayWorkMinutes = this.DayWorkMinutes;
        leaveType.maxContinuousDaysLimit = this.MaxContinuousDaysLimit;
        leaveType.dayMaxHourlyMinutes = this.DayMaxHourlyMinutes;
        leaveType.monthMaxHourlyMinutes = this.MonthMaxHourlyMinutes;
        leaveType.monthlyNxMinsLimit = this.MonthlyNXMinsLimit;

        leaveType.hourlyRequestRegisterRespite = this.HourlyRequestRegisterRespite;
        leaveType.dailyRequestRegisterRespite = this.DailyRequestRegisterRespite;

        leaveType.dailyAvailable = this.DailyAvailable;
        leaveType.hourlyAvailable = this.HourlyAvailable;
        leaveType.shiftBaseAvailable = this.ShiftBaseAvailable;

        // Active is assigned last, but each assignment is independent, so the order does not
        // matter.
        leaveType.active = this.Active;

        return leaveType;
    }
}
