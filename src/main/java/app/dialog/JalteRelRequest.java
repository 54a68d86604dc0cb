package app.dialog;

import util.ListUtils;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelRequestInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JalteRelRequest implements Serializable {

    public String encWorkflowInstanceGuid;
    public String encWorkflowInstanceNodeGuid;
    public String comments;
    public String encStateGuid;
    public List jalteRelTimes;
    public boolean isAdhoc;
    public ArrayList receivers;

    /**
     * Builds a fresh wire model on each call. JalteRelTimes is never null: it stays empty when
     * the times list is null or empty. Each entry must be a Long, formatted by formatTime with
     * false.
     */
    public final JalteRelRequestInfoModel createModel() {
        JalteRelRequestInfoModel model = new JalteRelRequestInfoModel();
        model.encWorkflowInstanceGuid = this.encWorkflowInstanceGuid;
        model.encWorkflowInstanceNodeGuid = this.encWorkflowInstanceNodeGuid;
        model.Comments = this.comments;
        model.encStateGuid = this.encStateGuid;
        model.IsAdhoc = this.isAdhoc;
        model.Receivers = ListUtils.toArray(this.receivers);
        model.JalteRelTimes = new ArrayList();
        List forgettenLogTimes = this.jalteRelTimes;
        if (forgettenLogTimes != null && !forgettenLogTimes.isEmpty()) {
            for (Long item : (List<Long>) this.jalteRelTimes) {
                model.JalteRelTimes.add(ListUtils.formatTime(false, item.longValue()));
            }
        }
        return model;
    }
}
