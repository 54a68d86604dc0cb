/*
 * Holds a serializable reply to a mission decision, copied field by field from the server model.
 * MissionCallback branches on completed and showForwardCommand, and the create screen passes the
 * whole object to the reply activity in an Intent extra.
 */
package app.mission;

import com.jaltetec.didgah.ess.mission.model.MissionReplyModel;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class MissionReply
    implements Serializable
{

    public String pageTitle;
    public boolean showForwardCommand;
    public int receiversType;
    public ArrayList allowedReceivers;
    public boolean completed;
    public boolean showCommentBox;

    public MissionReply(MissionReplyModel missionreplymodel)
    {
        // With a null model every field keeps its Java default: null, false or 0.
        if(missionreplymodel != null)
        {
            pageTitle = missionreplymodel.PageTitle;
            showForwardCommand = missionreplymodel.ShowForwardCommand;
            receiversType = missionreplymodel.ReceiversType;
            allowedReceivers = ListUtils.toArrayList(missionreplymodel.AllowedReceivers);
            completed = missionreplymodel.Completed;
            showCommentBox = missionreplymodel.ShowCommentBox;
        }
    }
}
