/*
 * Turns a JalteRelInfoModel into a Serializable snapshot, which openReplyScreen puts into an
 * Intent extra. Most fields are copied straight across; DemandDate goes through
 * ListUtils.parseDateSafely, PassedFlow and AllowedReceivers through ListUtils.toArrayList, and
 * each JalteRelTimes string through ListUtils.parseDate into a Long.
 */
package detail;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelInfoModel;
import logging.AppLogger;
import util.ListUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public final class JalteRelInfo implements Serializable {
    public String workflowNodeGuid;
    public final String jalteRelGuid;
    public final String personnelBaseId;
    public final String ownerId;
    public final String comments;
    public final String stateGuid;
    /**
     * Kept as the model's own list, unlike passedFlow and allowedReceivers, which are converted to
     * ArrayList.
     */
    public final List selectableStateGuids;
    public final boolean isAdhoc;
    public final boolean showCommentBox;
    public final boolean showForwardCommand;
    public final boolean showForwardCommentBox;
    public final int receiversType;
    public final ArrayList allowedReceivers;
    public final String personnelFullName;
    public final String pageTitle;
    public final ArrayList passedFlow;
    public final long demandDate;
    /**
     * Not final because it is assigned inside the try below and may be left unassigned.
     */
    public ArrayList jalteRelTimes;
    public final boolean isCorrection;
    /**
     * The model must be non-null. Any exception other than ParseException escapes the constructor;
     * mode 0 of JalteRelInfoLoader reports such a failure through its callback.
     */
    public JalteRelInfo(JalteRelInfoModel jalteRelInfoModel) {
        this.workflowNodeGuid = jalteRelInfoModel.encWorkflowInstanceNodeGuid;
        this.jalteRelGuid = jalteRelInfoModel.encJalteRelGuid;
        this.pageTitle = jalteRelInfoModel.PageTitle;
        this.personnelBaseId = jalteRelInfoModel.encPersonnelBaseID;
        this.personnelFullName = jalteRelInfoModel.PersonnelFullName;
        this.demandDate = ListUtils.parseDateSafely(jalteRelInfoModel.DemandDate, "JalteRelInfo.JalteRelInfo():demandDate");
        this.comments = jalteRelInfoModel.Comments;
        this.stateGuid = jalteRelInfoModel.encStateGuid;
        this.isCorrection = jalteRelInfoModel.IsCorrection;
        this.passedFlow = ListUtils.toArrayList(jalteRelInfoModel.PassedFlow);
        this.selectableStateGuids = jalteRelInfoModel.encSelectableStateGuids;
        this.isAdhoc = jalteRelInfoModel.IsAdhoc;
        this.showCommentBox = jalteRelInfoModel.ShowCommentBox;
        this.showForwardCommand = jalteRelInfoModel.ShowForwardCommand;
        this.showForwardCommentBox = jalteRelInfoModel.ShowForwardCommentBox;
        this.receiversType = jalteRelInfoModel.ReceiversType;
        this.allowedReceivers = ListUtils.toArrayList(jalteRelInfoModel.AllowedReceivers);
        this.ownerId = jalteRelInfoModel.encOwnerID;
        // Conversion is all or nothing. One unparsable time leaves jalteRelTimes null instead
        // of a partial list. A null source list gives an empty list.
        try {
            List<String> l = jalteRelInfoModel.JalteRelTimes;
            // Times keep the order of the source list; for example, two strings give a two-element
            // list in the same order.
            ArrayList<Long> ll = new ArrayList<>();
            if (l != null) {
                for (String strCommuteDate : l) {
                    long longCommuteDate = ListUtils.parseDate(strCommuteDate);
                    ll.add(longCommuteDate);
                }
            }
            this.jalteRelTimes = ll;
        } catch (ParseException e) {
            // The ParseException is logged and not rethrown, so the object is still built.
            AppLogger.getInstance().logException("JalteRelInfo.JalteRelInfo():jalteRelTimes", e);
        }
    }
}
