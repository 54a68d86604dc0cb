/*
 * Carries an inn guid, string entry and exit dates, and a special-day guid.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class RequestedPlaceInfoModel {

    public String InnEncGuid;
    public String EntryDate;
    public String ExitDate;
    public String SpecialDayEncGuid;
}
