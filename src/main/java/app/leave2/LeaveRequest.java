/*
 * Carries a leave request between screens as a Serializable and converts it into two outbound
 * forms. toRequestDto copies the type id, remaining balance, duration and raw dates into a
 * LeaveRequestState. toRequestInfoModel builds the LeaveRequestInfoModel that LeaveSubmitTask
 * sends for validation and resume; it formats the dates by duration type and converts nested
 * objects to their models.
 */
package app.leave2;

import com.jaltetec.didgah.ess.leave.model.LeaveRequestInfoModel;

import util.ListUtils;

import leave.LeaveDurationType;
import leave.LeaveRemainingData;
import leave.LeaveRequestState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class LeaveRequest implements Serializable {

    public LeaveType leaveType;
    public long startDate;
    public long endDate;
    /**
     * Compared against LeaveDurationType values to pick how dates are formatted in
     * toRequestInfoModel.
     */
    public int durationType;
    public int duration;
    public int shiftCount;
    public String comments;
    public List attachments;
    public String workflowInstanceGuid;
    public String workflowInstanceNodeGuid;
    public ArrayList receivers;
    public LeaveRemainingData remainingInfo;
    public String stateGuid;
    public boolean isAdhoc;
    public String recordGuid;
    /**
     * Transient, so it is lost whenever the request is serialized and reads as null after
     * deserialization.
     */
    public transient Object saveReturnValue;

    /**
     * leaveType must be non-null here, unlike in toRequestInfoModel.
     */
    public final LeaveRequestState toRequestDto() {
        LeaveRequestState data = new LeaveRequestState();
        data.leaveTypeId = this.leaveType.leaveTypeId;
        // Shares the same LeaveRemainingData instance instead of converting it, unlike
        // toRequestInfoModel.
        data.remainingInfo = this.remainingInfo;
        data.durationType = this.durationType;
        data.startDate = this.startDate;
        data.endDate = this.endDate;
        data.duration = this.duration;
        return data;
    }

    public final LeaveRequestInfoModel toRequestInfoModel() {
        LeaveRequestInfoModel model = new LeaveRequestInfoModel();
        model.StateGuid = this.stateGuid;
        model.WorkflowInstanceGuid = this.workflowInstanceGuid;
        model.WorkflowInstanceNodeGuid = this.workflowInstanceNodeGuid;
        model.DurationType = this.durationType;
        model.Duration = this.duration;
        model.ShiftCount = this.shiftCount;
        model.Comments = this.comments;
        model.Attachments = this.attachments;
        model.IsAdhoc = this.isAdhoc;

        // Daily and shift-based requests send date-only strings and hourly ones send date-time
        // strings; for any other durationType, StartDate and EndDate stay as the new model left
        // them.
        int dt = this.durationType;
        if (dt == LeaveDurationType.DAILY.getValue() || dt == LeaveDurationType.SHIFT_BASE.getValue()) {
            model.StartDate = ListUtils.formatDate(this.startDate);
            model.EndDate = ListUtils.formatDate(this.endDate);
        } else if (dt == LeaveDurationType.HOURLY.getValue()) {
            model.StartDate = ListUtils.formatDateTime(true, this.startDate);
            model.EndDate = ListUtils.formatDateTime(true, this.endDate);
        }

        LeaveType lt = this.leaveType;
        // A missing type or remaining balance becomes null in the model instead of causing a
        // failure.
        model.LeaveType = lt != null ? lt.toModel() : null;

        LeaveRemainingData lri = this.remainingInfo;
        model.LeaveRemainingInfo = lri != null ? lri.toModel() : null;

        // Receivers are converted as a whole list by ListUtils.toModels.
        model.Receivers = ListUtils.toModels(this.receivers);
        model.RecordGuid = this.recordGuid;
        model.SaveReturnValue = this.saveReturnValue;

        return model;
    }
}
