package app.jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelFinalDecideModel;

import java.util.ArrayList;

import util.ListUtils;

public final class FinalDecideParams {

    public String personnelBaseId;

    public String personnelFullName;

    public String jalteRelGuid;

    public String workflowInstanceNodeGuid;

    public String stateGuid;

    public ArrayList receivers;

    public ArrayList jalteRelTimes;

    public String comments;

    public boolean isCorrection;

    public boolean isAdhoc;

    /**
     * Copies every field onto the model; receivers and jalteRelTimes go through ListUtils
     * conversions. A field added to this class reaches the model only once it is mapped here.
     */
    public final JalteRelFinalDecideModel toModel() {
        JalteRelFinalDecideModel model = new JalteRelFinalDecideModel();
        model.encPersonnelBaseID = this.personnelBaseId;
        model.PersonnelFullName = this.personnelFullName;
        model.encJalteRelGuid = this.jalteRelGuid;
        model.encWorkflowInstanceNodeGuid = this.workflowInstanceNodeGuid;
        model.encStateGuid = this.stateGuid;
        model.Receivers = ListUtils.toReceiverModels(this.receivers);
        model.IsCorrection = this.isCorrection;
        model.IsAdhoc = this.isAdhoc;
        model.Comments = this.comments;
        model.JalteRelTimes = ListUtils.toTimeModels(this.jalteRelTimes);
        return model;
    }
}
