/*
 * Copies the reply page's title, completion flag, command visibility and allowed receivers out of
 * a `JalteRelReplyModel` into final fields. The result is fixed at construction.
 */
package app.jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelReplyModel;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Read-only view of a JalteRelReplyModel. Being Serializable, every field must stay
 * serializable.
 */
public final class JalteRelReplyData implements Serializable {
    public final boolean showForwardCommand;

    public final String pageTitle;
    public final boolean completed;
    public final boolean showCommentBox;

    public final int receiversType;
    public final ArrayList allowedReceivers;

    public JalteRelReplyData(JalteRelReplyModel model) {
        pageTitle = model.PageTitle;
        showForwardCommand = model.ShowForwardCommand;
        receiversType = model.ReceiversType;
        // Raw `ArrayList` built by `ListUtils.toList`; its elements must themselves be
        // serializable for this object to serialize.
        allowedReceivers = ListUtils.toList(model.AllowedReceivers);
        completed = model.Completed;
        showCommentBox = model.ShowCommentBox;
    }
}
