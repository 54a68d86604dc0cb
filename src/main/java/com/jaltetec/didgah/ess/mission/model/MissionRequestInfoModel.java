/*
 * Collects everything sent when a mission request is registered: dates, subject, places, state,
 * organization, type, receivers, vehicles, attachments and workflow identifiers.
 */
package com.jaltetec.didgah.ess.mission.model;

import java.util.List;

public class MissionRequestInfoModel {
    public String StartDate;
    public String EndDate;
    public String MissionSubject;
    public String MissionPlaceDestination;
    public boolean Accommodation;
    public String Comments;
    public boolean IsAdhoc;
    public String encStateGuid;
    public String encTargetOrganizationGuid;
    public String encMissionPlaceDestinationGuid;
    public String encMissionPlaceSourceGuid;
    /**
     * The whole MissionTypeModel is nested here, not just its identifier.
     */
    public MissionTypeModel MissionType;
    /**
     * Attachments are plain strings here, whereas MissionInfoModel returns them as FileModel
     * objects.
     */
    public List<String> Attachments;
    public List<MissionReceiverModel> Receivers;
    public List<MissionVehicleModel> MissionVehicleList;

    public String encWorkflowInstanceGuid;
    public String encWorkflowInstanceNodeGuid;
}
