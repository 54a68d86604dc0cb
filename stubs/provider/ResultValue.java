package provider;

/** Stand-in: a library lazily resolved value (internal); reached only from TaskRunner kinds 23 and 24, which nothing in the app posts. */
public interface ResultValue {
    Object get();
}
