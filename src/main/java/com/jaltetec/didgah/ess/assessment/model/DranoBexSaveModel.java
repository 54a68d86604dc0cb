/*
 * Public fields for saving an entity. References are plain id strings and OccurDate is a string;
 * attachments come as two string lists, Attachments and EncFileIDs.
 */
package com.jaltetec.didgah.ess.assessment.model;

import java.util.List;

public class DranoBexSaveModel {

    public String Guid;

    public String Title;

    public String OccurDate;

    public List<String> Attachments;

    public List<String> EncFileIDs;

    public String StaffID;

    public String RelatedGoalGuid;

    public String PersonnelBaseID;

    public int EffectiveType;

    public boolean IsPersonal;

    public String Description;

    public String PeriodGuid;

    public String EventImportanceGuid;
}
