/*
 * Converts a server LeaveInfoModel into a serializable leave record and formats its duration and
 * leave type for display. The constructor copies the plain fields, parses the three date strings
 * into long values through ListUtils.parseDate, and turns the list fields into ArrayLists and
 * FileItems. selectedIndex and workflowInstanceNodeGuid are the only mutable fields, and
 * LeaveInfoLoader overwrites them after construction. saveReturnValue is transient, so it is not
 * written when the object is serialized.
 */
package app.leave2;

import androidx.fragment.app.FragmentActivity;

import app.compat2.UiCompat;
import app.file.AttachmentType;
import app.file.FileItem;
import text.StringUtils;
import util.ListUtils;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.model.LeaveInfoModel;

import leave.LeaveDurationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class WorkflowLeaveInfo implements Serializable {
    public final String leaveGuid;
    public final String personnelBaseId;
    public final String personnelFullName;
    public final String leaveTypeId;
    public final int durationType;
    public final long demandDate;
    public final long startDate;
    public final long endDate;
    public final String comments;
    public final int lengthDays;
    public final int lengthMinutes;
    public final int receiversType;
    public final List selectableStateGuids;
    public final boolean showCommentBox;
    public final ArrayList passedFlow;
    public final ArrayList attachments;
    public final FileItem printableFile;
    public final ArrayList allowedReceivers;
    /**
     * Holds a standard leave type code rather than a list position, and stays 0 unless set later.
     */
    public int selectedIndex;
    public String workflowInstanceNodeGuid;
    public final String ownerGuid;
    public final transient Object saveReturnValue;
    public final boolean isAdhoc;
    public final boolean showForwardCommand;
    public final boolean showForwardCommentBox;
    public final String stateGuid;

    public WorkflowLeaveInfo(LeaveInfoModel leaveInfoModel) {
        leaveGuid = leaveInfoModel.LeaveGuid;
        workflowInstanceNodeGuid = leaveInfoModel.WorkflowInstanceNodeGuid;
        ownerGuid = leaveInfoModel.OwnerGuid;
        personnelBaseId = leaveInfoModel.PersonnelBaseID;
        personnelFullName = leaveInfoModel.PersonnelFullName;
        leaveTypeId = leaveInfoModel.LeaveTypeID;
        durationType = leaveInfoModel.DurationType;
        demandDate = ListUtils.parseDate(leaveInfoModel.DemandDate, "WorkflowLeaveInfo.WorkflowLeaveInfo():DemandDate");
        startDate = ListUtils.parseDate(leaveInfoModel.StartDate, "WorkflowLeaveInfo.WorkflowLeaveInfo():StartDate");
        endDate = ListUtils.parseDate(leaveInfoModel.EndDate, "WorkflowLeaveInfo.WorkflowLeaveInfo():EndDate");
        comments = leaveInfoModel.Comments;
        lengthDays = leaveInfoModel.LengthDays;
        lengthMinutes = leaveInfoModel.LengthMinutes;
        selectableStateGuids = leaveInfoModel.SelectableStateGuids;
        showCommentBox = leaveInfoModel.ShowCommentBox;
        receiversType = leaveInfoModel.ReceiversType;
        stateGuid = leaveInfoModel.StateGuid;
        isAdhoc = leaveInfoModel.IsAdhoc;
        showForwardCommand = leaveInfoModel.ShowForwardCommand;
        showForwardCommentBox = leaveInfoModel.ShowForwardCommentBox;

        passedFlow = ListUtils.toArrayList(leaveInfoModel.PassedFlow);
        attachments = ListUtils.toFileItems(leaveInfoModel.Attachments, AttachmentType.ATTACHMENT);
        // Without a printable file the field stays null.
        printableFile = leaveInfoModel.PrintableFile == null ? null : FileItem.create(leaveInfoModel.PrintableFile, AttachmentType.ATTACHMENT);
        allowedReceivers = ListUtils.toArrayList(leaveInfoModel.AllowedReceivers);
        saveReturnValue = leaveInfoModel.SaveReturnValue;
    }

    public String getDurationText(FragmentActivity activity) {
        // A null activity yields an empty string, since the texts come from its resources.
        if (activity == null) return "";

        boolean daily = durationType == LeaveDurationType.DAILY.getValue();
        String durationStr = UiCompat.formatDuration(activity, daily, lengthDays, lengthMinutes);
        // The prefix is added only when the formatted text differs from the zero-duration string.
        // A non-zero length becomes prefix, space and duration, while a zero length keeps the zero
        // text alone.
        if (!durationStr.equals(activity.getResources().getString(R.string.ess__duration_zero)))
            durationStr = StringUtils.concat(activity.getResources().getString(R.string.ess__duration_for), " ", durationStr);
        return durationStr;
    }

    public String getLeaveTypeText(FragmentActivity activity, List<LeaveType> leaveTypes) {
        if (activity == null) return "";

        LeaveType leaveType = null;
        // leaveTypes must be non-null. The first entry with an equal leaveTypeId supplies the
        // title, and with no match the title is empty.
        for (LeaveType type : leaveTypes) {
            if (leaveTypeId.equals(type.leaveTypeId)) {
                leaveType = type;
                break;
            }
        }
        String leaveTypeTitle = leaveType != null ? leaveType.title : "";
        String output = "";
        // A durationType matching none of the three kinds leaves the pattern empty, so the method
        // returns an empty string.
        if (durationType == LeaveDurationType.DAILY.getValue())
            output = activity.getResources().getString(R.string.fragment_leave_detail__leave_type_daily);
        else if (durationType == LeaveDurationType.HOURLY.getValue())
            output = activity.getResources().getString(R.string.fragment_leave_detail__leave_type_hourly);
        else if (durationType == LeaveDurationType.SHIFT_BASE.getValue())
            output = activity.getResources().getString(R.string.fragment_leave_detail__leave_type_shift_base);
        // The chosen resource string serves as a format pattern that receives the leave type
        // title.
        return String.format(output, leaveTypeTitle);
    }
}
