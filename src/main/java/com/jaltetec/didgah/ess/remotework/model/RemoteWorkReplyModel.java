/*
 * Reply options for a remote-work request as public fields only: page title, whether forwarding is
 * offered, the receivers type, whether a comment box is shown, the allowed receivers and a
 * completed flag.
 */
package com.jaltetec.didgah.ess.remotework.model;

import java.util.List;

public class RemoteWorkReplyModel
{
    @SuppressWarnings("CanBeFinal")
    public String PageTitle;

    @SuppressWarnings("CanBeFinal")
    public boolean ShowForwardCommand;

    @SuppressWarnings("CanBeFinal")
    public int ReceiversType;

    @SuppressWarnings("CanBeFinal")
    public boolean ShowCommentBox;

    @SuppressWarnings("CanBeFinal")
    public List<RemoteWorkReceiverModel> AllowedReceivers;

    @SuppressWarnings({"CanBeFinal", "unused"})
    public boolean Completed;
}
