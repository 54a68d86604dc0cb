/*
 * Holds a decision on a remote-work request and flattens it into the request model that
 * RemoteWorkDecideTask sends, with ListUtils converting the receiver and time lists into arrays.
 */
package remotework;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkFinalDecideModel;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class RemoteWorkFinalDecideInfo {
    public String workflowInstanceNodeGuid;
    public String remoteWorkGuid;
    public String personnelBaseId;
    public String personnelFullName;
    public String stateGuid;
    /**
     * A raw list; how its elements are turned into receivers is left to ListUtils.toReceiverArray.
     */
    public List receivers;
    public boolean isCorrection;
    public String comments;
    public ArrayList remoteWorkTimes;

    /**
     * Builds a fresh model on each call, copying fields one to one; the enc-prefixed model fields
     * receive the guids as stored here.
     */
    public final RemoteWorkFinalDecideModel toRequestModel() {
        RemoteWorkFinalDecideModel model = new RemoteWorkFinalDecideModel();

        model.encWorkflowInstanceNodeGuid = workflowInstanceNodeGuid;
        model.encRemoteWorkGuid = remoteWorkGuid;
        model.encPersonnelBaseID = personnelBaseId;
        model.PersonnelFullName = personnelFullName;
        model.encStateGuid = stateGuid;
        model.Receivers = ListUtils.toReceiverArray(receivers);
        model.IsCorrection = isCorrection;
        model.Comments = comments;
        model.RemoteWorkTimes = ListUtils.toRemoteWorkTimeArray(remoteWorkTimes);

        return model;
    }
}
