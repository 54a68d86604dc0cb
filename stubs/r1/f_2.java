package r1;

/** Stand-in: a Play services internal holder (not public) as its pending value c, read by CartableDispatcher.c; see l8.g_2. */
public class f_2 {
    public Object c;
}
