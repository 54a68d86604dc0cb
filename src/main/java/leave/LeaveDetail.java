/*
 * Turns a LeaveInfoModel from the leave service into an immutable view model for the leave detail
 * screen and builds its display strings. The constructor copies ids and counts, converts the three
 * date strings to longs with ListUtils.parseDate, and wraps the next receiver, passed flow,
 * attachments and printable file in app-side types. getDurationText and getLeaveTypeText both need
 * a FragmentActivity for string resources and return an empty string without one.
 */
package leave;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.compat2.UiCompat;
import app.file.AttachmentType;
import app.file.FileItem;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.model.LeaveInfoModel;
import util.ListUtils;

import java.util.ArrayList;

public final class LeaveDetail {

    public final String encLeaveId;
    public final String encPersonnelBaseId;
    public final String personnelFullName;
    public final String encLeaveTypeId;
    public final int durationType;
    public final long demandDate;
    public final long startDate;
    public final long endDate;
    public final String comments;
    public final int status;
    public final String encRegistrarStaffId;
    public final int selectableStateIds;
    public final int lengthDays;
    public final int lengthMinutes;
    public final ReceiverChip nextReceiver;
    public final ArrayList passedFlow;
    public final ArrayList attachments;
    public final FileItem printableFile;
    public final String encOwnerId;

    public LeaveDetail(LeaveInfoModel leaveInfoModel) {
        this.encLeaveId = leaveInfoModel.encLeaveID;
        this.encPersonnelBaseId = leaveInfoModel.encPersonnelBaseID;
        this.personnelFullName = leaveInfoModel.PersonnelFullName;
        this.encLeaveTypeId = leaveInfoModel.encLeaveTypeID;
        this.durationType = leaveInfoModel.DurationType;
        // The second argument labels which field is being parsed; each date gets its own label.
        this.demandDate = ListUtils.parseDate(leaveInfoModel.DemandDate, "Leave.LeaveInfo():demandDate");
        this.startDate = ListUtils.parseDate(leaveInfoModel.StartDate, "Leave.LeaveInfo():startDate");
        this.endDate = ListUtils.parseDate(leaveInfoModel.EndDate, "Leave.LeaveInfo():endDate");
        this.comments = leaveInfoModel.Comments;
        this.status = leaveInfoModel.Status;
        this.lengthDays = leaveInfoModel.LengthDays;
        this.lengthMinutes = leaveInfoModel.LengthMinutes;
        this.encRegistrarStaffId = leaveInfoModel.encRegisterarStaffID;
        this.selectableStateIds = leaveInfoModel.SelectableStateIDs;

        // nextReceiver and printableFile stay null when the model has none, so callers must check
        // before using them.
        this.nextReceiver = leaveInfoModel.nextReceiver != null ? new ReceiverChip(leaveInfoModel.nextReceiver) : null;
        this.passedFlow = ListUtils.toFlowList(leaveInfoModel.PassedFlow);

        this.attachments = ListUtils.toFileList(leaveInfoModel.Attachments, AttachmentType.ATTACHMENT);
        this.printableFile = leaveInfoModel.PrintableFile != null ? FileItem.create(leaveInfoModel.PrintableFile, AttachmentType.ATTACHMENT) : null;
        this.encOwnerId = leaveInfoModel.encOwnerID;
    }

    /**
     * Example: a daily leave whose formatted duration is "3 days" comes back as the
     * ess__duration_for text, a space, then "3 days"; if formatDuration returns exactly the
     * ess__duration_zero text, that text is returned alone without the prefix.
     */
    public String getDurationText(@Nullable FragmentActivity context) {
        if (context == null) {
            return "";
        }
        // Only DAILY counts as daily here; hourly and shift-based leaves both pass false.
        boolean isDaily = this.durationType == LeaveDurationType.DAILY.getValue();
        String durationText = UiCompat.formatDuration(context, isDaily, lengthDays, lengthMinutes);
        if (!durationText.equals(context.getResources().getString(R.string.ess__duration_zero))) {
            durationText = context.getResources().getString(R.string.ess__duration_for) + " " + durationText;
        }
        return durationText;
    }

    public String getLeaveTypeText(@Nullable FragmentActivity context, @Nullable LeaveTypeEntry leaveType) {
        if (context == null) {
            return "";
        }
        // A null leave type fills the pattern with an empty title rather than failing.
        String leaveTypeTitle = leaveType != null ? leaveType.title : "";

        // A duration type that matches none of the three branches leaves text empty, so the method
        // returns an empty string.
        String text = "";
        if (this.durationType == LeaveDurationType.DAILY.getValue()) {
            text = context.getResources().getString(R.string.fragment_leave_detail__leave_type_daily);
        } else if (this.durationType == LeaveDurationType.HOURLY.getValue()) {
            text = context.getResources().getString(R.string.fragment_leave_detail__leave_type_hourly);
        } else if (this.durationType == LeaveDurationType.SHIFT_BASE.getValue()) {
            text = context.getResources().getString(R.string.fragment_leave_detail__leave_type_shift_base);
        }

        // The chosen resource string is used as a format pattern with the leave type title as its
        // single argument.
        return String.format(text, leaveTypeTitle);
    }
}
