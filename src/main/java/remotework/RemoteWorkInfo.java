/*
 * Serializable detail record for one remote work request, built from a RemoteWorkInfoModel. Date
 * strings are parsed into long values through ListUtils. The flow and receiver lists are copied
 * with ListUtils.toArrayList, while selectableStateGuids keeps the model's own list reference.
 */
package remotework;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkInfoModel;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import util.ListUtils;

public final class RemoteWorkInfo implements Serializable {

    public final String remoteWorkGuid;

    public final String pageTitle;

    public final String personnelBaseId;

    public final String personnelFullName;

    public final long demandDate;

    public final String comments;

    public final String stateGuid;

    public final boolean isCorrection;

    public final ArrayList passedFlow;

    /**
     * The only non-final field, so the node GUID can be replaced after construction.
     */
    public String workflowInstanceNodeGuid;

    public final List selectableStateGuids;

    public final boolean showCommentBox;

    public final boolean showForwardCommand;

    public final boolean showForwardCommentBox;

    public final int receiversType;

    public final ArrayList allowedReceivers;

    public final ArrayList remoteWorkTimes;

    public RemoteWorkInfo(RemoteWorkInfoModel model) {
        this.workflowInstanceNodeGuid = model.encWorkflowInstanceNodeGuid;
        this.remoteWorkGuid = model.encRemoteWorkGuid;
        this.pageTitle = model.PageTitle;
        this.personnelBaseId = model.encPersonnelBaseID;
        this.personnelFullName = model.PersonnelFullName;
        // Parsed with ListUtils.parseDate, which is passed a label naming this constructor and
        // field.
        this.demandDate = ListUtils.parseDate(model.DemandDate, "RemoteWorkInfo.RemoteWorkInfo():demandDate");
        this.comments = model.Comments;
        this.stateGuid = model.encStateGuid;
        this.isCorrection = model.IsCorrection;
        this.passedFlow = ListUtils.toArrayList(model.PassedFlow);
        this.selectableStateGuids = model.encSelectableStateGuids;
        this.showCommentBox = model.ShowCommentBox;
        this.showForwardCommand = model.ShowForwardCommand;
        this.showForwardCommentBox = model.ShowForwardCommentBox;
        this.receiversType = model.ReceiversType;
        this.allowedReceivers = ListUtils.toArrayList(model.AllowedReceivers);
        // Either every time string parses, giving a list in input order, or the first
        // ParseException is logged and the whole field becomes null; a partial list is never kept.
        // A null input list gives an empty list.
        ArrayList<Long> times;
        try {
            List<String> stringList = model.RemoteWorkTimes;
            ArrayList<Long> temp = new ArrayList<>();
            if (stringList != null) {
                for (String date : stringList) {
                    temp.add(
                            ListUtils.parseDateOrThrow(date)
                    );
                }
            }
            times = temp;
        } catch (ParseException ex) {
            AppLogger.getInstance().logError("RemoteWorkInfo.RemoteWorkInfo():remoteWorkTimes", ex);
            times = null;
        }
        this.remoteWorkTimes = times;
    }

}
