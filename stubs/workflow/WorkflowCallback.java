package workflow;

/** Stand-in: a library callback type (not served) that ModeDispatcher's mode 20 constructor takes and drops; nothing in the app creates that mode. */
public interface WorkflowCallback {
}
