/*
 * Holds a year number plus the title and encrypted id of a working period.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class CurrentDateModel {

    public int Year;
    public String WorkingPeriodTitle;
    public String WorkingPeriodEncId;
}
