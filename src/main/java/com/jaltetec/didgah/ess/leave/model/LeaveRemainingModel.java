/*
 * Plain counts of days, minutes and special days, which the LeaveRemaining constructor copies.
 */
package com.jaltetec.didgah.ess.leave.model;

public class LeaveRemainingModel {

    public int LengthDays;
    public int LengthMinutes;
    public int SpecialDays;
}
