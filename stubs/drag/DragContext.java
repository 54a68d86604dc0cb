package drag;

/**
 * Stand-in: concurrent-futures' package-private AbstractResolvableFuture as its atomic helper sees
 * it; UiCompat declares that helper's compare-and-set methods, which nothing in the app implements.
 */
public class DragContext {
}
