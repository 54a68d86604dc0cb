/*
 * Data holder with public fields only: time strings, demand date, comments, personnel name, ID
 * strings, a receivers type code with allowed receivers, passed flow entries, page title,
 * selectable state IDs, and flags for the comment box, forward command, correction and ad hoc.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import java.util.List;

public class JalteRelInfoModel {

    public List<String> JalteRelTimes;

    public String DemandDate;

    public String Comments;

    public String PersonnelFullName;

    public String encPersonnelBaseID;

    public String encJalteRelGuid;

    public String encOwnerID;

    public int ReceiversType;

    public List<JalteRelReceiverModel> AllowedReceivers;

    public List<JalteRelFlowModel> PassedFlow;

    public String encStateGuid;

    public String encWorkflowInstanceNodeGuid;

    public String PageTitle;

    public List<String> encSelectableStateGuids;
    public boolean ShowCommentBox;
    public boolean ShowForwardCommand;
    public boolean IsCorrection;

    public boolean IsAdhoc;

    public boolean ShowForwardCommentBox;

}
