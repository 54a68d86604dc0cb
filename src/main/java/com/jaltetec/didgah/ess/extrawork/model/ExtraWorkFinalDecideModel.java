/*
 * Holds the fields of a final decision on an extra-work item: node and state guids, comments,
 * chosen receivers, personnel and duration data, and flags. It has no behavior.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import java.util.List;

public class ExtraWorkFinalDecideModel {
    public String WorkflowInstanceNodeGuid;
    public String StateGuid;
    public String Comments;
    public List<ExtraWorkReceiverModel> Receivers;
    public String PersonnelBaseID;
    public String PersonnelFullName;
    public String ExtraWorkGuid;
    public int ExtraWorkDurationType;
    public boolean IsAdhoc;
    public String StartDate;
    public boolean IsCorrection;
    public Object SaveReturnValue;
}
