/*
 * Keeps a work database together with its own WorkSpecCache, which is created with argument 5.
 */
package app.workspec.db;

import app.database.WorkDatabase;

public final class WorkSpecDatabaseHolder {

    public final WorkDatabase database;
    public final WorkSpecCache cache = new WorkSpecCache(5);

    public WorkSpecDatabaseHolder(WorkDatabase database) {
        this.database = database;
    }
}
