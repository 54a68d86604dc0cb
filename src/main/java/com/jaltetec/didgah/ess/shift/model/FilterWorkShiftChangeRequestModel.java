/*
 * Holds the filter for shift change requests: start and end date strings plus encPersonnelBaseID.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused") public class FilterWorkShiftChangeRequestModel {
    public String EndDate;

    public String encPersonnelBaseID;

    public String StartDate;
}
