package concurrent;

/** Stand-in: a library future (internal) completed normally or exceptionally; reached only from TaskRunner kind 26, which nothing in the app posts. */
public interface TaskFuture {
    boolean complete(Object value);

    boolean completeExceptionally(Throwable error);
}
