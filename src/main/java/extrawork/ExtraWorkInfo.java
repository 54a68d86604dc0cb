/*
 * Builds a serializable snapshot of an extra-work request from its service model. Plain fields are
 * copied directly, the three date strings are parsed into long values, the lists go through
 * ListUtils conversions, and the duration type is resolved by lookup. Every field except
 * workflowNodeGuid is final and is set once in the constructor.
 */
package extrawork;

import app.extrawork.ExtraWorkDurationType;
import app.file.AttachmentType;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkInfoModel;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ExtraWorkInfo implements Serializable {
    /**
     * This is the only non-final field, so it can be reassigned after construction.
     */
    public String workflowNodeGuid;
    public final String extraWorkGuid;
    public final String pageTitle;
    public final String personnelBaseId;
    public final String personnelFullName;
    public final long demandDate;
    public final String comments;
    public final String stateGuid;
    public final boolean isCorrection;
    public final ArrayList passedFlow;
    public final List selectableStateGuids;
    public final boolean showCommentBox;
    public final boolean showForwardCommand;
    public final int lengthDays;
    public final int lengthMinutes;
    public final int receiversType;
    public final ArrayList allowedReceivers;
    public final boolean isAdhoc;
    public final boolean showForwardCommentBox;
    public final String ownerGuid;
    public final ExtraWorkDurationType durationType;
    public final long startDate;
    public final long endDate;
    public final ArrayList attachments;
    /**
     * It is transient, so it is not serialized, and a deserialized copy holds null here.
     */
    public final transient Object saveReturnValue;

    public ExtraWorkInfo(ExtraWorkInfoModel info) {
        workflowNodeGuid = info.WorkflowInstanceNodeGuid;
        extraWorkGuid = info.ExtraWorkGuid;
        pageTitle = info.PageTitle;
        personnelBaseId = info.PersonnelBaseID;
        personnelFullName = info.PersonnelFullName;
        // Each date is parsed with its own label naming the constructor and the field.
        demandDate = ListUtils.parseDate(info.DemandDate, "ExtraWorkInfo.ExtraWorkInfo():DemandDate");
        comments = info.Comments;
        stateGuid = info.StateGuid;
        isCorrection = info.IsCorrection;
        passedFlow = ListUtils.toArrayList(info.PassedFlow);
        // Assigned directly from the model with no conversion, unlike passedFlow and
        // allowedReceivers.
        selectableStateGuids = info.SelectableStateGuids;
        showCommentBox = info.ShowCommentBox;
        showForwardCommand = info.ShowForwardCommand;
        lengthDays = info.LengthDays;
        lengthMinutes = info.LengthMinutes;
        receiversType = info.ReceiversType;
        allowedReceivers = ListUtils.toArrayList(info.AllowedReceivers);
        isAdhoc = info.IsAdhoc;
        showForwardCommentBox = info.ShowForwardCommentBox;
        ownerGuid = info.OwnerGuid;
        durationType = ExtraWorkDurationType.get(info.DurationType);
        startDate = ListUtils.parseDate(info.StartDate, "ExtraWorkInfo.ExtraWorkInfo():StartDate");
        endDate = ListUtils.parseDate(info.EndDate, "ExtraWorkInfo.ExtraWorkInfo():EndDate");
        // Attachments go through a typed conversion that is given AttachmentType.ATTACHMENT.
        attachments = ListUtils.toTypedArrayList(info.Attachments, AttachmentType.ATTACHMENT);
        saveReturnValue = info.SaveReturnValue;
    }
}
