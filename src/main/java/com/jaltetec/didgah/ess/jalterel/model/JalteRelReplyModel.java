/*
 * Data holder for reply settings: allowed receivers, page title, receivers type code, and flags
 * for the comment box, forward command and completion.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import java.util.List;

public class JalteRelReplyModel {

    public List<JalteRelReceiverModel> AllowedReceivers;

    public String PageTitle;
    public int ReceiversType;
    public boolean ShowCommentBox;
    public boolean ShowForwardCommand;
    public boolean Completed;
}
