/*
 * Data holder with time strings, comments, chosen receivers, three workflow or state ID strings
 * and an IsAdhoc flag.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import java.util.List;

public class JalteRelRequestInfoModel {

    public List<String> JalteRelTimes;

    public String Comments;
    public List<JalteRelReceiverModel> Receivers;

    public String encWorkflowInstanceGuid;

    public String encStateGuid;

    public String encWorkflowInstanceNodeGuid;
    public boolean IsAdhoc;
}
