/*
 * Carries a final decision on a remote-work request as public fields with no logic. It holds
 * encrypted state, workflow node, personnel and remote-work identifiers, the person's full name, a
 * comment, the chosen time strings, the receivers and a correction flag.
 */
package com.jaltetec.didgah.ess.remotework.model;

import java.util.List;

public class RemoteWorkFinalDecideModel
{
    @SuppressWarnings("CanBeFinal")
    public String encStateGuid;

    @SuppressWarnings("CanBeFinal")
    public String Comments;

    @SuppressWarnings("CanBeFinal")
    public List<String> RemoteWorkTimes;

    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceNodeGuid;

    @SuppressWarnings("CanBeFinal")
    public String encPersonnelBaseID;

    @SuppressWarnings("CanBeFinal")
    public String PersonnelFullName;

    @SuppressWarnings("CanBeFinal")
    public List<RemoteWorkReceiverModel> Receivers;

    @SuppressWarnings("CanBeFinal")
    public boolean IsCorrection;

    @SuppressWarnings("CanBeFinal")
    public String encRemoteWorkGuid;
}
