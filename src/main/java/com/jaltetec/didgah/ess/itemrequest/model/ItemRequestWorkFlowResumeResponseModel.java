/*
 * Reply to a workflow resume, telling whether it completed, which controls to show, and the
 * allowed receivers.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import java.util.List;

public class ItemRequestWorkFlowResumeResponseModel
{
    public String PageTitle;

    public String SaveReturnValue;

    public boolean Completed;

    public boolean ShowForwardCommand;

    public boolean ShowCommentBox;

    public List<ReceiverModel> AllowedReceivers;

    public int ReceiversType;

    public String RecordGuid;
}
