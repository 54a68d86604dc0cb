package s7;

/** Stand-in: a Play services internal value type (not public) that CartableDispatcher.c passes on unchanged; see l8.g_2. */
public interface g_2 {
}
