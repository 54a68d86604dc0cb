/*
 * Holds the full detail of one mission as returned for viewing or deciding on it. It carries the
 * dates, subject, places and vehicles, and flags that decide whether the comment box, forward
 * command, forward comment box and signature step appear. It also holds the flow already passed,
 * the receivers allowed next, the printable file, attachments and enc-prefixed identifiers.
 */
package com.jaltetec.didgah.ess.mission.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class MissionInfoModel {
    public int MissionDurationType;
    public int StandardMissionType;
    public int ReceiversType;
    public String StartDate;
    public String EndDate;
    public String MissionSubject;
    public String MissionPlaceDestination;

    /**
     * Entries are MissionVehicleModel, and each can become a MissionVehicle through its exchange.
     */
    public List<MissionVehicleModel> MissionVehicleList;

    public boolean Accommodation;
    public boolean IsCorrection;
    public boolean IsAdhoc;

    public String Comments;
    public boolean ShowCommentBox;

    public boolean NeedSignature;
    public boolean ShowForwardCommand;
    public boolean ShowForwardCommentBox;

    public String PersonnelFullName;

    /**
     * PassedFlow entries become MissionReceiverTypeLabel and AllowedReceivers entries become
     * MissionReceiverChip through their own exchange methods.
     */
    public List<MissionFlowModel> PassedFlow;
    public List<MissionReceiverModel> AllowedReceivers;
    public FileModel PrintableFile;
    public List<FileModel> Attachments;
    /**
     * The state identifiers offered for choice are the same kind of value as encStateGuid, which
     * holds the one in force.
     */
    public List<String> encSelectableStateGuids;

    public String encMissionPlaceDestinationGuid;
    public String encMissionPlaceSourceGuid;
    public String encMissionGuid;
    public String encWorkflowInstanceNodeGuid;
    public String encPersonnelBaseID;
    public String encMissionTypeGuid;
    public String encStateGuid;
    public String encOwnerID;
    public String encTargetOrganizationGuid;

    public String IndicatorTitle;
    public String PageTitle;
    public String DemandDate;
}
