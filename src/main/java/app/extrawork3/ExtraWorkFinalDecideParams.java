/*
 * Holds the inputs of a final-decision or reply request and maps them onto the
 * ExtraWorkFinalDecideModel that ExtraWorkRequestTask sends.
 */
package app.extrawork3;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkFinalDecideModel;

import java.util.ArrayList;

import app.extrawork.ExtraWorkDurationType;
import util.ListUtils;

public final class ExtraWorkFinalDecideParams
{
    public String workflowInstanceNodeGuid;
    public String extraWorkGuid;
    public String personnelBaseId;
    public String personnelFullName;
    public String stateGuid;
    public long startDate;
    public ArrayList<ExtraWorkReceiverToken> receivers;
    public boolean isCorrection;
    public String comments;
    public ExtraWorkDurationType durationType;
    public boolean isAdhoc;
    /**
     * Passed to the model unchanged.
     */
    public Object saveReturnValue;

    /**
     * durationType is dereferenced without a check, so it must be set before toModel is called.
     * startDate is formatted through ListUtils.formatDate, and receivers go through
     * ListUtils.exchangeAll, where ExtraWorkReceiverToken.exchange builds one
     * ExtraWorkReceiverModel per token.
     */
    public final ExtraWorkFinalDecideModel toModel()
    {
        final ExtraWorkFinalDecideModel model = new ExtraWorkFinalDecideModel();

        model.WorkflowInstanceNodeGuid = workflowInstanceNodeGuid;
        model.ExtraWorkGuid = extraWorkGuid;
        model.PersonnelBaseID = personnelBaseId;
        model.PersonnelFullName = personnelFullName;
        model.StateGuid = stateGuid;
        model.StartDate = ListUtils.formatDate(true, startDate);
        model.Receivers = ListUtils.exchangeAll(receivers);
        model.IsCorrection = isCorrection;
        model.Comments = comments;
        model.ExtraWorkDurationType = durationType.getValue();
        model.IsAdhoc = isAdhoc;
        model.SaveReturnValue = saveReturnValue;

        return model;
    }
}
