package app.cache.extrawork;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkRequestInfoModel;

import java.io.Serializable;
import java.util.List;

import app.extrawork.ExtraWorkDurationType;
import util.ListUtils;

/**
 * The extra-work request being written: start and end as epoch milliseconds, the chosen state and
 * duration type, the workflow ids from the initiation info, and later its receivers and uploaded
 * attachments. toRequestInfo maps it onto the wire model.
 */
public final class ExtraWorkModel implements Serializable
{
    public ExtraWorkDurationType durationType = ExtraWorkDurationType.DAILY;
    public long startTime;
    public long endTime;
    public String stateGuid;
    public String comment;
    public String workflowInstanceGuid;
    public String workflowInstanceNodeGuid;
    public boolean adhoc;
    public String recordGuid;
    public List receivers;
    public List attachments;
    /** Carried between the steps of one send; not kept when the model is serialized. */
    public transient Object saveReturnValue;

    /**
     * Daily requests send dates only, hourly ones date and time.
     */
    public final ExtraWorkRequestInfoModel toRequestInfo()
    {
        final ExtraWorkRequestInfoModel model = new ExtraWorkRequestInfoModel();
        final boolean daily = durationType == ExtraWorkDurationType.DAILY;
        model.WorkflowInstanceGuid = workflowInstanceGuid;
        model.WorkflowInstanceNodeGuid = workflowInstanceNodeGuid;
        model.IsAdhoc = adhoc;
        model.StartDate = daily ? ListUtils.formatDate(startTime) : ListUtils.formatDateTime(true, startTime);
        model.EndDate = daily ? ListUtils.formatDate(endTime) : ListUtils.formatDateTime(true, endTime);
        model.RecordGuid = recordGuid;
        model.StateGuid = stateGuid;
        model.DurationType = durationType.getValue();
        model.Comments = comment;
        model.Receivers = ListUtils.exchangeList(receivers);
        model.Attachments = attachments;
        model.SaveReturnValue = saveReturnValue;
        return model;
    }
}
