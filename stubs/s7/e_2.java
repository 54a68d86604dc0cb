package s7;

import android.os.Handler;

import java.util.Map;

/**
 * Stand-in: Play services' internal API manager under its shrunk name, as the two fields the
 * inlined library code in WorkflowConnectionListener reads: its handler m and its connections j.
 */
public class e_2 {
    public Handler m;
    public Map j;
}
