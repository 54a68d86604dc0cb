/*
 * Holds a full remote-work request as public fields with no behavior. These cover the page title,
 * requested time strings, comments, demand date and personnel. They also include the passed
 * workflow steps and the encrypted workflow node, state and remote-work guids, plus the selectable
 * state guids. The receiver settings are the receivers type, allowed receivers, comment-box and
 * forward flags.
 */
package com.jaltetec.didgah.ess.remotework.model;

import java.util.List;

public class RemoteWorkInfoModel
{
    @SuppressWarnings("CanBeFinal")
    public String PageTitle;

    @SuppressWarnings("CanBeFinal")
    public boolean ShowForwardCommand;

    @SuppressWarnings("CanBeFinal")
    public List<String> RemoteWorkTimes;

    @SuppressWarnings("CanBeFinal")
    public boolean IsCorrection;

    @SuppressWarnings("CanBeFinal")
    public String Comments;

    @SuppressWarnings("CanBeFinal")
    public String DemandDate;

    @SuppressWarnings("CanBeFinal")
    public String encPersonnelBaseID;

    @SuppressWarnings("CanBeFinal")
    public String PersonnelFullName;

    /**
     * Each step can be turned into a ReceiverTypeLabelProvider through its own exchange method.
     */
    @SuppressWarnings("CanBeFinal")
    public List<RemoteWorkFlowModel> PassedFlow;

    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceNodeGuid;

    @SuppressWarnings("CanBeFinal")
    public boolean ShowCommentBox;

    @SuppressWarnings("CanBeFinal")
    public int ReceiversType;

    @SuppressWarnings("CanBeFinal")
    public String encStateGuid;

    @SuppressWarnings("CanBeFinal")
    public String encRemoteWorkGuid;

    @SuppressWarnings("CanBeFinal")
    public List<RemoteWorkReceiverModel> AllowedReceivers;

    @SuppressWarnings("CanBeFinal")
    public boolean ShowForwardCommentBox;

    @SuppressWarnings("CanBeFinal")
    public List<String> encSelectableStateGuids;
}
