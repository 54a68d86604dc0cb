/*
 * Holds the mutable form state for one leave request. toSummary copies the type, remaining info,
 * duration type, dates and duration into a LeaveRequestState. toRequestInfoModel builds the server
 * model: it converts nested entries with toModel and formats the dates according to the duration
 * type.
 */
package leave;

import com.jaltetec.didgah.ess.leave.model.LeaveRequestInfoModel;

import java.util.List;

import util.ListUtils;

public final class LeaveRequestDraft
{

    public LeaveTypeEntry leaveType;
    public LeaveRemainingData remainingInfo;
    public int durationType;

    /**
     * Dates are epoch milliseconds. LeaveCreateClickListener feeds them to
     * Calendar.setTimeInMillis.
     */
    public long startDate;
    public long endDate;

    public int duration;
    public int shiftCount;

    public ReceiverChip receiver;
    public int sendType;
    /**
     * A raw list that FragmentResultCallback fills with the uploaded items before a submit.
     */
    public List attachments;
    public String comments;

    /**
     * Copies the fields the summary needs.
     */
    public final LeaveRequestState toSummary() {

        final LeaveRequestState requestState = new LeaveRequestState();

        requestState.leaveType = this.leaveType;
        requestState.remainingInfo = this.remainingInfo;
        requestState.durationType = this.durationType;
        requestState.startDate = (this.startDate);
        requestState.endDate = (this.endDate);

        requestState.duration = this.duration;
        return requestState;
    }


    public final LeaveRequestInfoModel toRequestInfoModel()
    {
        LeaveRequestInfoModel requestInfoModel = new LeaveRequestInfoModel();
        // Null nested entries stay null in the model instead of being converted.
        requestInfoModel.leaveType = leaveType == null ? null : leaveType.toModel();
        requestInfoModel.leaveRemainingInfo = remainingInfo == null ? null : remainingInfo.toModel();

        // Daily and shift-based durations send the date only, and hourly sends date and time. Any
        // other durationType leaves StartDate and EndDate unset.
        final int DailyValue = LeaveDurationType.DAILY.getValue();
        final int ShiftBaseValue = LeaveDurationType.SHIFT_BASE.getValue();
        final int hourlyValue = LeaveDurationType.HOURLY.getValue();

        requestInfoModel.DurationType = durationType;
        requestInfoModel.comments = comments;

        if (durationType == DailyValue || durationType == ShiftBaseValue) {
            requestInfoModel.StartDate = ListUtils.formatDate(startDate);
            requestInfoModel.EndDate = ListUtils.formatDate(endDate);
        }

        else if (durationType == hourlyValue) {
            requestInfoModel.StartDate = ListUtils.formatDateTime(true, startDate);
            requestInfoModel.EndDate = ListUtils.formatDateTime(true, endDate);
        }


        requestInfoModel.Duration = duration;
        requestInfoModel.ShiftCount = shiftCount;
        requestInfoModel.Receiver = receiver == null ? null : receiver.toModel();

        requestInfoModel.SendType = sendType;
        // The list is assigned, not copied, so the draft and the model share one list.
        requestInfoModel.Attachments = attachments;
        return requestInfoModel;
    }
}
