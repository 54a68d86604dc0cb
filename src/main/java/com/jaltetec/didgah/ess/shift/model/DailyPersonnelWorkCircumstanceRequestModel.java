/*
 * Holds a FromDate and a ToDate as plain strings, with no conversion or checking.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused") public class DailyPersonnelWorkCircumstanceRequestModel {
    public String FromDate;

    public String ToDate;
}
