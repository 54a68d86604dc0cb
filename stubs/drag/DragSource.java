package drag;

/** Stand-in: concurrent-futures' package-private Waiter node (see DragContext). */
public class DragSource {
}
