package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;

/**
 * The server's answer to a resumed workflow step. When set, receiversType and showForwardCommand
 * override the values cached in the view model state.
 */
public final class ItemRequestOptions {
    public String recordGuid;
    public String pageTitle;
    public int receiversType;
    public boolean showForwardCommand;
    public boolean showCommentBox;
    public boolean completed;
    public ArrayList allowedReceivers;
}
