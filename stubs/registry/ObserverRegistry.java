package registry;

import java.util.ArrayList;

/** Stand-in: a library observer registry (internal) as its lock and its observers (Observer each); reached only from TaskRunner kind 15, which nothing in the app posts. */
public class ObserverRegistry {
    public final Object lock = new Object();
    public final ArrayList observers = new ArrayList();
}
