/*
 * Turns one cartable row of mission data into the list item type that belongs to the cartable
 * being shown. The caller passes the CartableType as the first argument, and that choice decides
 * both the item class and which title and date fields fill it.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.BaseMissionItem;
import app.mission.MissionHistoryItem;
import app.mission.MissionListItem;
import app.mission.MissionRecordItem;
import app.mission.MissionSummaryItem;
import app.mission.MissionTaskItem;

import cartable.CartableType;

import util.Exchangeable;
import util.ListUtils;

public class MissionItemModel implements Exchangeable {
    public String ReceiveDate;
    public String ForwardDate;
    public String ForwardReceiver;
    public String RequesterTitle;
    public String SenderTitle;
    public String ArchiveDate;
    public int MissionRequestType;
    public boolean Viewed;
    public String encWorkflowInstanceNodeGuid;

    /**
     * objs must hold at least one element, and objs[0] must be a CartableType or null. An empty
     * array fails on the index and any other type fails on the cast.
     */
    @Override
    public BaseMissionItem exchange(Object... objs) {
        CartableType cartableType = (CartableType) objs[0];
        // The check has to come before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (cartableType == null)
            return null;

        switch (cartableType) {
            // Incoming rows show the sender and the receive date, for example a row with
            // SenderTitle "A" gives a MissionSummaryItem titled "A".
            case MISSION_INCOMING:
                MissionSummaryItem missionSummary = new MissionSummaryItem(this);
                missionSummary.title = this.SenderTitle;
                missionSummary.timestamp = ListUtils.parseDate(this.ReceiveDate, "IncomingMissionItem.IncomingMissionItem()");
                return missionSummary;

            // Outgoing rows show the forward receiver, but they are still ordered by ReceiveDate,
            // placed in sortTime rather than timestamp.
            case MISSION_OUTGOING:
                MissionHistoryItem missionHistory = new MissionHistoryItem(this);
                missionHistory.title = this.ForwardReceiver;
                missionHistory.sortTime = ListUtils.parseDate(this.ReceiveDate, "OutgoingMissionItem.OutgoingMissionItem()");
                return missionHistory;

            // Forwarded is the only case that reads ForwardDate.
            case MISSION_FORWARDED:
                MissionTaskItem missionTask = new MissionTaskItem(this);
                missionTask.title = this.ForwardReceiver;
                missionTask.timestamp = ListUtils.parseDate(this.ForwardDate, "ForwardedMissionItem.ForwardedMissionItem()");
                return missionTask;

            // Archived rows use displayName and dateTime, and they are the only case that reads
            // ArchiveDate.
            case MISSION_ARCHIVED:
                MissionListItem missionList = new MissionListItem(this);
                missionList.displayName = this.SenderTitle;
                missionList.dateTime = ListUtils.parseDate(this.ArchiveDate, "ArchivedMissionItem.ArchivedMissionItem()");
                return missionList;

            // Expired rows fill the same fields as incoming ones but build a MissionRecordItem.
            case MISSION_EXPIRED:
                MissionRecordItem missionRecord = new MissionRecordItem(this);
                missionRecord.title = this.SenderTitle;
                missionRecord.timestamp = ListUtils.parseDate(this.ReceiveDate, "ExpiredMissionItem.ExpiredMissionItem()");
                return missionRecord;
        }

        // Reached for any CartableType with no case above, so non-mission cartables give null just
        // as a null type does.
        return null;
    }
}
