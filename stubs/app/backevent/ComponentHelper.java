package app.backevent;

/** Stand-in: a library component with deferred work (internal); runPending(helper) runs it. Reached only from DispatchRunnable kind 5, which nothing in the app posts. */
public interface ComponentHelper {
    void runPending();

    static void runPending(ComponentHelper helper) {
        helper.runPending();
    }
}
