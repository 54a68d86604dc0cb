/*
 * Data for starting a remote-work request: a page title, the encrypted state guids a user may
 * choose from, and encrypted workflow instance and node guids.
 */
package com.jaltetec.didgah.ess.remotework.model;

import java.util.List;

public class RemoteWorkInitiationRequestInfoModel
{
    @SuppressWarnings("CanBeFinal")
    public String PageTitle;

    @SuppressWarnings("CanBeFinal")
    public List<String> encSelectableStateGuids;

    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceGuid;

    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceNodeGuid;
}
