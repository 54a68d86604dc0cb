/*
 * Collects the values of a final leave decision in public fields and copies them into a new
 * LeaveFinalDecideModel through toModel. Callers set the fields first and call toModel last,
 * because the model holds whatever the fields contain at that moment.
 */
package app.leave2;

import com.jaltetec.didgah.ess.leave.model.LeaveFinalDecideModel;

import java.util.ArrayList;

import util.ListUtils;

public final class LeaveDecisionBuilder {

    public String personnelBaseId;
    public String personnelFullName;
    public String leaveTypeId;
    public String leaveGuid;
    public String stateGuid;
    public int standardLeaveType;
    public int leaveDurationType;
    public long startDateMillis;
    public boolean isAdhoc;
    public Object saveReturnValue;
    public ArrayList receivers;
    public String comments;
    public String workflowInstanceNodeGuid;

    public final LeaveFinalDecideModel toModel() {
        LeaveFinalDecideModel model = new LeaveFinalDecideModel();
        model.WorkflowInstanceNodeGuid = this.workflowInstanceNodeGuid;
        model.LeaveGuid = this.leaveGuid;
        model.LeaveTypeID = this.leaveTypeId;
        model.StateGuid = this.stateGuid;
        model.StandardLeaveType = this.standardLeaveType;
        model.LeaveDurationType = this.leaveDurationType;
        model.PersonnelBaseID = this.personnelBaseId;
        model.PersonnelFullName = this.personnelFullName;
        // The start time is stored as a millisecond count; ListUtils.formatDate turns it into the
        // model's text form, with the true flag passed straight through.
        model.StartDate = ListUtils.formatDate(true, this.startDateMillis);
        model.Comments = this.comments;
        model.IsAdhoc = this.isAdhoc;
        // receivers is kept as a raw list and converted into the model's receiver form by
        // ListUtils.toModelList on every toModel call.
        model.Receivers = ListUtils.toModelList(this.receivers);
        model.SaveReturnValue = this.saveReturnValue;
        return model;
    }
}
