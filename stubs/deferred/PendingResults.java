package deferred;

import java.util.ArrayList;

/** Stand-in: a library result set (internal): the values once it exists (null before) and the values queued until then; reached only from TaskRunner kind 24, which nothing in the app posts. */
public class PendingResults {
    public ArrayList values;
    public final ArrayList pendingValues = new ArrayList();
}
