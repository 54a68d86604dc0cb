/*
 * An immutable, serializable snapshot of a RemoteWorkReplyModel, copied field by field in the
 * constructor.
 */
package remotework;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkReplyModel;

import java.io.Serializable;
import java.util.ArrayList;

import util.ListUtils;

public final class RemoteWorkReplyState implements Serializable {
    public final boolean showForwardCommand;
    public final boolean showCommentBox;
    public final boolean completed;
    public final String pageTitle;
    public final int receiversType;
    public final ArrayList allowedReceivers;

    public RemoteWorkReplyState(RemoteWorkReplyModel model) {
        pageTitle = model.PageTitle;
        showForwardCommand = model.ShowForwardCommand;
        receiversType = model.ReceiversType;
        // Held as an ArrayList, which is Serializable, so the whole state object can be
        // serialized.
        allowedReceivers = ListUtils.toArrayList(model.AllowedReceivers);
        completed = model.Completed;
        showCommentBox = model.ShowCommentBox;
    }
}
