package app.backevent;

/** Stand-in: a library executor's one pending runnable (internal); reached only from DispatchRunnable kind 4, which nothing in the app posts. */
public class PendingRunnableHolder {
    public Runnable pendingRunnable;
}
