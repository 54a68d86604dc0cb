/*
 * Describes one staff member who can receive a mission and converts it into a MissionReceiverChip.
 * This type is shared by the final decision, request, info and reply models.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionReceiverChip;

import util.Exchangeable;

public class MissionReceiverModel implements Exchangeable {
    public String encStaffID;
    public String StaffTitle;
    /**
     * These two integers are passed through unchanged, so their encoding is whatever the chip and
     * the server agree on.
     */
    public int AvailableForReceiverStaffTypes;
    public int AvailableForStandardMissionTypeAndDurationType;
    public int ReceiverStaffType;
    public String Comments;

    /**
     * Copies all six fields one to one. Only the naming changes, such as encStaffID becoming
     * encStaffId; the arguments are ignored.
     */
    @Override
    public MissionReceiverChip exchange(Object... objs) {
        MissionReceiverChip missionReceiver = new MissionReceiverChip();

        missionReceiver.encStaffId = this.encStaffID;
        missionReceiver.staffTitle = this.StaffTitle;
        missionReceiver.availableForReceiverStaffTypes = this.AvailableForReceiverStaffTypes;
        missionReceiver.availableForStandardMissionTypeAndDurationType = this.AvailableForStandardMissionTypeAndDurationType;
        missionReceiver.receiverStaffType = this.ReceiverStaffType;
        missionReceiver.comments = this.Comments;

        return missionReceiver;
    }
}
