/*
 * Reads and writes work spec data in a WorkDatabase. Each method builds a query object for an id
 * and runs it through ViewFinder.query. Reads pass the flags true, false, and writes pass false,
 * true. getIntFromLong and updateState return the query's result as an int.
 */
package app.workspec.db;

import app.dbaccess.ViewFinder;
import app.work.NamedOption;
import app.database.WorkDatabase;

public final class WorkSpecStore {

    public final WorkDatabase database;
    public final WorkSpecCache cache = new WorkSpecCache(4);

    public WorkSpecStore(WorkDatabase database) {
        this.database = database;
    }

    public final NamedOption getState(String id) {
        WorkSpecQuery query = new WorkSpecQuery(id, 8);
        return (NamedOption) ViewFinder.query(this.database, true, false, query);
    }

    public final WorkSpec getWorkSpec(String id) {
        WorkSpecQuery query = new WorkSpecQuery(id, 7);
        return (WorkSpec) ViewFinder.query(this.database, true, false, query);
    }

    public final int getIntFromLong(String id, long value) {
        WorkSpecLongQuery query = new WorkSpecLongQuery(id, 0, value);
        // The result must be a Number. It is narrowed with intValue, so a long outside int range
        // loses its high bits.
        Object result = ViewFinder.query(this.database, false, true, query);
        return ((Number) result).intValue();
    }

    public final void updateIntField(String id, int value) {
        WorkSpecIntQuery query = new WorkSpecIntQuery(id, value, 1);
        ViewFinder.query(this.database, false, true, query);
    }

    public final void setLongField(String id, long value) {
        WorkSpecLongQuery query = new WorkSpecLongQuery(id, 1, value);
        ViewFinder.query(this.database, false, true, query);
    }

    public final int updateState(NamedOption state, String id) {
        app.workutil.UpdateStateQuery query = new app.workutil.UpdateStateQuery(6, state, id);
        // The row result is returned after the same Number-to-int narrowing.
        Object result = ViewFinder.query(this.database, false, true, query);
        return ((Number) result).intValue();
    }

    public final void setIntField(String id, int value) {
        WorkSpecIntQuery query = new WorkSpecIntQuery(id, value);
        ViewFinder.query(this.database, false, true, query);
    }
}
