/*
 * Data holder for one entity's full detail, with no methods. Staff, personnel, related goal,
 * period and importance each appear as an id plus a display title. Dates are kept as strings,
 * attachments as FileModel objects, and the event kind as an integer EffectiveType next to an
 * IsPersonal flag.
 */
package com.jaltetec.didgah.ess.assessment.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class DranoBexDetailModel {

    public String Guid;

    public String Title;

    public String CreationDate;

    public String OccurDate;

    public List<FileModel> Attachments;

    public String StaffID;

    public String StaffTitle;

    public String RelatedGoalGuid;

    public String RelatedGoalTitle;

    public String PersonnelBaseID;

    public String PersonnelTitle;

    public int EffectiveType;

    public boolean IsPersonal;

    public String Description;

    public String PeriodGuid;

    public String PeriodTitle;

    public String EventImportanceGuid;

    public String EventImportanceTitle;
}
