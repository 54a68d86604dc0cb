package locks;

/** Stand-in: a library lock (internal) released after a guarded action; reached only from TaskRunner kinds 1 and 20, which nothing in the app posts. */
public interface ReleasableLock {
    void release();
}
