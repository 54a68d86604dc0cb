/*
 * Serializable copy of an ExtraWorkReplyModel's fields, taken once in the constructor.
 * ExtraWorkReplyFragment reads RecordGuid from it when submitting.
 */
package app.extrawork3;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkReplyModel;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ReplyModelSnapshot implements Serializable {
    public final boolean Completed;
    /**
     * Being transient, this value is not serialized and reads back as null after deserialization.
     */
    public final transient Object SaveReturnValue;
    public final ArrayList AllowedReceivers;
    public final boolean ShowForwardCommand;
    public final boolean ShowCommentBox;
    public final String PageTitle;
    public final int ReceiversType;
    public final String RecordGuid;

    public ReplyModelSnapshot(ExtraWorkReplyModel extraWorkReplyModel) {
        this.PageTitle = extraWorkReplyModel.PageTitle;
        this.ShowForwardCommand = extraWorkReplyModel.ShowForwardCommand;
        this.ShowCommentBox = extraWorkReplyModel.ShowCommentBox;
        this.ReceiversType = extraWorkReplyModel.ReceiversType;
        this.AllowedReceivers = ListUtils.toArrayList(extraWorkReplyModel.AllowedReceivers);
        this.Completed = extraWorkReplyModel.Completed;
        this.RecordGuid = extraWorkReplyModel.RecordGuid;
        this.SaveReturnValue = extraWorkReplyModel.SaveReturnValue;
    }
}
