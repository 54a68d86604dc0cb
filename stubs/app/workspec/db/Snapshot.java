package app.workspec.db;

/** Stand-in: a library data snapshot (internal) handed to registry observers unchanged; reached only from TaskRunner kind 15, which nothing in the app posts. */
public interface Snapshot {
}
