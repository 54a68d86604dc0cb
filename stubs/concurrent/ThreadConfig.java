package concurrent;

import android.os.StrictMode;

/** Stand-in: a library thread setup (internal): priority and optional strict-mode policy; reached only from TaskRunner kind 25, which nothing in the app posts. */
public class ThreadConfig {
    public int threadPriority;
    public StrictMode.ThreadPolicy threadPolicy;
}
