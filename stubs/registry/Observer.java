package registry;

import app.workspec.db.Snapshot;

/** Stand-in: an observer of a library registry (internal); reached only from TaskRunner kind 15, which nothing in the app posts. */
public interface Observer {
    void onSnapshot(Snapshot snapshot, boolean fromCache);
}
