/*
 * Holds an extra-work request as sent: workflow guids, ad hoc flag, dates, record and state guids,
 * duration type, comments, receivers and attachment strings.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import java.util.List;

public class ExtraWorkRequestInfoModel {

    public String WorkflowInstanceGuid;
    public String WorkflowInstanceNodeGuid;
    public boolean IsAdhoc;
    public String StartDate;
    public String RecordGuid;
    public String StateGuid;
    public int DurationType;
    public String EndDate;
    public String Comments;
    public List<ExtraWorkReceiverModel> Receivers;
    public List<String> Attachments;
    public Object SaveReturnValue;
}
