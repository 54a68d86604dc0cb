/*
 * Mutable set of values for a final mission decision that toModel copies into a new
 * MissionFinalDecideModel. Most fields pass across unchanged under the model's own names. Only the
 * start date is turned into text through ListUtils.formatDate, and the receiver chips are
 * converted through ListUtils.toModelList.
 */
package app.mission;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.ess.mission.model.MissionFinalDecideModel;

import util.ListUtils;

import java.util.ArrayList;

public final class MissionFinalDecideParams {

    public String workflowInstanceNodeGuid;
    public String missionGuid;
    public String personnelBaseId;
    public String personnelFullName;
    public String missionTypeGuid;
    public int missionDurationType;
    public int standardMissionType;
    public String stateGuid;
    public long startDate;
    public String signatureId;
    public String comments;

    public ArrayList<MissionReceiverChip> receivers;
    public boolean isCorrection;
    public boolean isAdhoc;
    /**
     * isValid is not copied by toModel.
     */
    public boolean isValid;

    @NonNull
    public MissionFinalDecideModel toModel() {
        // A new model is built on every call from the field values at that moment.
        MissionFinalDecideModel missionFinalDecideModel = new MissionFinalDecideModel();
        missionFinalDecideModel.encWorkflowInstanceNodeGuid = workflowInstanceNodeGuid;
        missionFinalDecideModel.encMissionGuid = missionGuid;
        missionFinalDecideModel.encPersonnelBaseID = personnelBaseId;
        missionFinalDecideModel.PersonnelFullName = personnelFullName;
        missionFinalDecideModel.encMissionTypeGuid = missionTypeGuid;
        missionFinalDecideModel.MissionDurationType = missionDurationType;
        missionFinalDecideModel.StandardMissionType = standardMissionType;
        missionFinalDecideModel.encStateGuid = stateGuid;
        // The long start date becomes text here, using the true flag of formatDate.
        missionFinalDecideModel.StartDate = ListUtils.formatDate(true, startDate);
        missionFinalDecideModel.Receivers = ListUtils.toModelList(receivers);
        missionFinalDecideModel.IsCorrection = isCorrection;
        missionFinalDecideModel.IsAdhoc = isAdhoc;
        missionFinalDecideModel.encSignatureID = signatureId;
        missionFinalDecideModel.Comments = comments;
        return missionFinalDecideModel;
    }
}
