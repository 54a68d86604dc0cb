/*
 * Four public fields: staff, period and personnel ids plus an IsPersonal flag.
 */
package com.jaltetec.didgah.ess.assessment.model;

public class SearchRelatedGoalParametersModel {

    public String StaffID;

    public String PeriodGuid;

    public boolean IsPersonal;

    public String PersonnelBaseID;
}
