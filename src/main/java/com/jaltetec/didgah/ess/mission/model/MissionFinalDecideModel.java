/*
 * Carries the data sent for a final decision on a mission: the enc-prefixed mission, workflow
 * node, signature, type, state and personnel identifiers, display details, two flags, comments and
 * the chosen receivers.
 */
package com.jaltetec.didgah.ess.mission.model;

import java.util.List;

public class MissionFinalDecideModel{
    public String encMissionGuid;
    public String encWorkflowInstanceNodeGuid;
    public String encSignatureID;
    public String encMissionTypeGuid;
    public String encStateGuid;

    public String PersonnelFullName;
    public String StartDate;
    public int StandardMissionType;
    public int MissionDurationType;

    public boolean IsCorrection;
    public boolean IsAdhoc;

    public String Comments;

    /**
     * Each receiver is a MissionReceiverModel, the same type whose exchange builds a
     * MissionReceiverChip.
     */
    public List<MissionReceiverModel> Receivers;
    public String encPersonnelBaseID;
}
