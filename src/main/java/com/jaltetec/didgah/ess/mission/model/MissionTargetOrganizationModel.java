/*
 * Converts a target organization entry into a TargetOrganizationChip.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.TargetOrganizationChip;

import util.Exchangeable;

public class MissionTargetOrganizationModel implements Exchangeable {
    public String encMissionTargetOrganizationGuid;
    public String Title;
    public String Code;
    public boolean Active;

    /**
     * The chip's required flag is taken from Active. Code is not copied, and the arguments are
     * ignored.
     */
    @Override
    public TargetOrganizationChip exchange(Object... objs) {
        TargetOrganizationChip targetOrganization = new TargetOrganizationChip();

        targetOrganization.guid = encMissionTargetOrganizationGuid;
        targetOrganization.title = Title;
        targetOrganization.required = Active;

        return targetOrganization;
    }
}
