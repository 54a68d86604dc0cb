/*
 * Public-field data holder for the response to a leave reply: completion state, allowed receivers,
 * which controls to show and a page title.
 */
package com.jaltetec.didgah.ess.leave.model;

import java.util.List;

public class LeaveReplyModel {

    public String RecordGuid;
    public boolean Completed;
    public boolean ShowCommentBox;
    public List<LeaveReceiverModel> AllowedReceivers;
    public int ReceiversType;
    public boolean ShowForwardCommand;
    public String PageTitle;
    public boolean ShowNextReceiver;
    public Object SaveReturnValue;
}
