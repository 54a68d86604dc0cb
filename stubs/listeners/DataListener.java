package listeners;

/** Stand-in: a library data listener (internal); reached only from TaskRunner kind 21, which nothing in the app posts. */
public interface DataListener {
    void onData(Object payload);
}
