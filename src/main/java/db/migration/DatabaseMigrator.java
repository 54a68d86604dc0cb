/*
 * Callback contract that applies schema changes to a given SupportSQLiteDatabase.
 */
package db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface DatabaseMigrator {
    void migrate(SupportSQLiteDatabase db);
}
