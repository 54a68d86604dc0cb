/*
 * Public-field data holder for one leave type's balances, each given as a days count paired with a
 * minutes count, plus a PredefinedRemaining flag. It has no methods.
 */
package com.jaltetec.didgah.ess.leave.model;

public class LeaveRemainingInfoModel {

    public String LeaveTypeID;
    public String encLeaveTypeID;

    public int CurrentDays;
    public int CurrentMins;
    public int NextYearUsableDays;
    public int NextYearUsableMins;
    public int UsableDays;
    public int UsableMins;
    public int SavingDays;
    public int SavingMins;

    public int YearLimitRemainingDays;
    public int YearLimitRemainingMins;
    public boolean PredefinedRemaining;
}
