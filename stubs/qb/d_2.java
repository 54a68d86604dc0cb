package qb;

/** Stand-in: kotlin.Lazy under its shrunk name, with the one member the app's lazy values implement. */
public interface d_2 {
    Object getValue();
}
