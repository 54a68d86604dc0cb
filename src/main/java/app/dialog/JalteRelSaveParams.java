/*
 * Holds the workflow guids, selectable state guids, page title and adhoc flag copied from a
 * JalteRel initialization reply.
 */
package app.dialog;

import java.util.List;

public final class JalteRelSaveParams {

    public String encWorkflowInstanceGuid;
    public String encWorkflowInstanceNodeGuid;
    public List<String> encSelectableStateGuids;
    public String pageTitle;
    public boolean isAdhoc;

    public JalteRelSaveParams() {
    }
}
