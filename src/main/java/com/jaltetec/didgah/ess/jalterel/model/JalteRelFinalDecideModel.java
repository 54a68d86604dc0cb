/*
 * Data holder with public fields only: receivers, time strings, comments, personnel name, four ID
 * strings, and the IsCorrection and IsAdhoc flags.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import java.util.List;

public class JalteRelFinalDecideModel {

    public List<JalteRelReceiverModel> Receivers;

    public List<String> JalteRelTimes;

    public String Comments;

    public String PersonnelFullName;

    public String encPersonnelBaseID;


    public String encJalteRelGuid;

    public String encStateGuid;

    public String encWorkflowInstanceNodeGuid;
    public boolean IsCorrection;

    public boolean IsAdhoc;
}
