/*
 * Details of a submitted remote-work request: comments, time strings, receivers, and encrypted
 * state, workflow instance and workflow node guids, held as public fields with no behavior.
 */
package com.jaltetec.didgah.ess.remotework.model;

import java.util.List;

public class RemoteWorkRequestInfoModel
{
    @SuppressWarnings("CanBeFinal")
    public String Comments;

    @SuppressWarnings("CanBeFinal")
    public List<String> RemoteWorkTimes;

    @SuppressWarnings("CanBeFinal")
    public List<RemoteWorkReceiverModel> Receivers;

    @SuppressWarnings("CanBeFinal")
    public String encStateGuid;

    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceGuid;

    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceNodeGuid;
}
