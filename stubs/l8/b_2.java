package l8;

/** Stand-in: a Play services internal receiver (not public) that CartableDispatcher.c hands a pending value and a code; see g_2. */
public interface b_2 {
    void b(s7.g_2 value, int code);
}
