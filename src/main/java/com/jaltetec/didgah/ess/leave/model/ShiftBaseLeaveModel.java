/*
 * Plain data holder for a shift-based leave's real end date and its length in days and minutes.
 */
package com.jaltetec.didgah.ess.leave.model;

public class ShiftBaseLeaveModel {

    public String RealEndDate;
    public int LengthDays;
    public int LengthMins;
}
