/*
 * Copies a server LeaveReplyModel into a serializable reply description, converting
 * AllowedReceivers to an ArrayList through ListUtils.
 */
package app.leave2;

import com.jaltetec.didgah.ess.leave.model.LeaveReplyModel;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class WorkflowLeaveReply implements Serializable {
    public final String pageTitle;
    public final boolean showForwardCommand;
    public final int receiversType;
    public final boolean completed;
    public final boolean showCommentBox;
    public final ArrayList allowedReceivers;
    public final String recordGuid;
    /**
     * Transient, so it is not serialized and reads back as null after deserialization.
     */
    public final transient Object saveReturnValue;

    public WorkflowLeaveReply(LeaveReplyModel leaveReplyModel) {
        pageTitle = leaveReplyModel.PageTitle;
        showForwardCommand = leaveReplyModel.ShowForwardCommand;
        receiversType = leaveReplyModel.ReceiversType;
        completed = leaveReplyModel.Completed;
        showCommentBox = leaveReplyModel.ShowCommentBox;
        allowedReceivers = ListUtils.toArrayList(leaveReplyModel.AllowedReceivers);
        // WorkflowLeaveReplyFragment copies recordGuid into its LeaveRequest on final decide.
        recordGuid = leaveReplyModel.RecordGuid;
        saveReturnValue = leaveReplyModel.SaveReturnValue;
    }
}
