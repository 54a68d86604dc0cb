/*
 * Adds a state identifier to BaseFlowModel and turns one passed workflow step into a
 * MissionReceiverTypeLabel for display.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionReceiverTypeLabel;

import flow.BaseFlowModel;

import util.Exchangeable;

import util.ListUtils;

public class MissionFlowModel extends BaseFlowModel implements Exchangeable {
    public String encStateGuid;

    /**
     * StaffFullName, OwnerComment, Comment, Date and ReceiverStaffType are not declared here, so
     * they come from BaseFlowModel. The arguments are ignored and encStateGuid is not copied.
     */
    @Override
    public MissionReceiverTypeLabel exchange(Object... objs) {
        MissionReceiverTypeLabel missionFlow = new MissionReceiverTypeLabel();

        missionFlow.title = this.StaffFullName;
        missionFlow.ownerComment = this.OwnerComment;
        missionFlow.comment = this.Comment;
        // The Date string goes through ListUtils.parseDate, so whatever that helper does with an
        // unparsable value is what the label gets.
        missionFlow.date = ListUtils.parseDate(this.Date, "MissionFlow.MissionFlow()");
        missionFlow.type = this.ReceiverStaffType;

        return missionFlow;
    }
}
