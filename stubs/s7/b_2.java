package s7;

/** Stand-in: Play services' internal API key under its shrunk name (a map key, nothing more). */
public interface b_2 {
}
