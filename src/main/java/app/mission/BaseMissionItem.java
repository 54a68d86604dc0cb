/*
 * Shared base for mission list rows: copies the workflow node guid, requester, request type and
 * viewed flag from a MissionItemModel and gives every subclass view type 3.
 */
package app.mission;

import com.jaltetec.didgah.ess.mission.model.MissionItemModel;

import app.itemselection.SortableItem;

public abstract class BaseMissionItem implements SortableItem {

    public final String nodeGuid;
    public final String requesterTitle;
    public final int requestType;
    public boolean viewed;

    public BaseMissionItem(MissionItemModel missionItemModel) {
        nodeGuid = missionItemModel.encWorkflowInstanceNodeGuid;
        requesterTitle = missionItemModel.RequesterTitle;
        requestType = missionItemModel.MissionRequestType;
        viewed = missionItemModel.Viewed;
    }

    @Override
    public final int getViewType() {
        return 3;
    }

    /**
     * Two items are equal when their nodeGuid strings match, whatever the subclass; hashCode
     * returns 0 for every item, which stays consistent with that.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof BaseMissionItem && ((BaseMissionItem) obj).nodeGuid.equals(nodeGuid);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
