package app.task;

/** Stand-in: a library task handle (internal) cancelled by DispatchRunnable kind 24, which nothing in the app posts. */
public interface TaskHandle {
    void cancel(Throwable cause);
}
