package workflow;

/** Stand-in: a library type (not served) that ModeDispatcher's mode 20 constructor keeps as its target; nothing in the app creates that mode. */
public interface WorkflowController {
}
