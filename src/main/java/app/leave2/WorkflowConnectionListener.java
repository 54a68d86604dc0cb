/*
 * Carries the workflow data that LeaveTypesLoader copies from the initiation reply. As a
 * connection failure listener, it posts notifyFailure through fileToken's m member. notifyFailure
 * looks up an entry in fileToken's j map keyed by workflowInstanceNodeGuid and passes the failure
 * result to it when one is found.
 */
package app.leave2;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;

public final class WorkflowConnectionListener implements com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    public Object workflowInstanceNodeGuid;
    public Collection selectableStateGuids;
    public Object fileToken;
    public Object workflowInstanceGuid;
    public Object pageTitle;
    public boolean adhoc;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        final ConnectionResult callback = connectionResult;
        ((s7.e_2)fileToken).m.post(() -> notifyFailure(callback));
    }

    public void notifyFailure(ConnectionResult result) {
        final s7.m_2 connection = (s7.m_2) ((s7.e_2)fileToken).j.get((s7.b_2)workflowInstanceNodeGuid);
        // A missing entry means the failure is dropped without notice.
        if (connection != null) {
            connection.p(result);
        }
    }
}
