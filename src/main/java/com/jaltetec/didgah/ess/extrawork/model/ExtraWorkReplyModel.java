/*
 * Holds a reply's fields: forward and comment-box flags, page title, receivers type, completion,
 * record guid and allowed receivers.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import java.util.List;

public class ExtraWorkReplyModel {

    //<editor-fold desc="mapped backend head">
    public boolean ShowForwardCommand;
    public String PageTitle;
    public int ReceiversType;
    public boolean Completed;
    public boolean ShowCommentBox;
    public String RecordGuid;
    public List<ExtraWorkReceiverModel> AllowedReceivers;
    public Object SaveReturnValue;
    //</editor-fold>

}
