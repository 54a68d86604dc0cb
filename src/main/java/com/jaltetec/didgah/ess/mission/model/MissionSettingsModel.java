/*
 * Holds three mission settings as boxed Boolean values, so each can also be null when absent,
 * unlike a primitive flag.
 */
package com.jaltetec.didgah.ess.mission.model;

public class MissionSettingsModel {
    public Boolean SelectMissionPlaceFromMissionGroupDefinition;
    public Boolean TargetOrganizationIsRequiredForMissionRequest;
    public Boolean ConfirmBeforApproveIfWeDontSelectSignature;
}
