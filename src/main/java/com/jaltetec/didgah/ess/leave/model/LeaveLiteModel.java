/*
 * Plain data holder for a leave's start date, end date and type ID.
 */
package com.jaltetec.didgah.ess.leave.model;

public class LeaveLiteModel {

    public String startDate;
    public String endDate;
    public String LeaveTypeID;
}
