package app.workspec.db;

/**
 * One stored unit of background work, as WorkSpecStore reads it back and TaggedWorkSpec holds it
 * with its id and tags.
 */
public class WorkSpec {
}
