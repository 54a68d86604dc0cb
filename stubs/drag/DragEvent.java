package drag;

/** Stand-in: concurrent-futures' package-private Listener node (see DragContext). */
public class DragEvent {
}
