/*
 * Search criteria fields: a title, an occur-date range as two strings, id filters, an integer
 * EffectiveType and an IsPersonal flag; no logic.
 */
package com.jaltetec.didgah.ess.assessment.model;

public class SearchDranoBexParametersModel {

    public String Title;

    public String FromOccurDate;

    public String ToOccurDate;

    public String StaffID;

    public String RelatedGoalGuid;

    public String PersonnelBaseID;

    public int EffectiveType;

    public boolean IsPersonal;

    public String PeriodGuid;

    public String EventImportanceGuid;
}
