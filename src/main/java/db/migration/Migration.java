/*
 * Describes one migration step between two version numbers. It provides default migrate entry
 * points that only route the call or throw. migrate(SQLiteConnection) unwraps an
 * AndroidSQLiteConnection into its support database and passes that to migrateDatabase, which
 * throws unless a subclass overrides it.
 */
package db.migration;

import checks.Intrinsics;

import adapter.AndroidSQLiteConnection;
import errors.ImplementationRequiredException;
import driver.SQLiteConnection;
import sqlite.SupportSQLiteDatabase;

/**
 * A migration path from one database version to another.
 */
public abstract class Migration {
    /**
     * Both versions are stored exactly as given, with no check that start is below end.
     */
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrate(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Any other connection type fails here, before migrateDatabase is reached. Subclasses
        // using a different driver must override this method itself.
        if (!(connection instanceof AndroidSQLiteConnection)) {
            throw new ImplementationRequiredException("Migration functionality with a provided SQLiteDriver requires " +
                    "overriding the migrate(SQLiteConnection) function.");
        }
        migrateDatabase(((AndroidSQLiteConnection) connection).supportDatabase);
    }

    public void migrateDatabase(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        throw new ImplementationRequiredException("Migration functionality with a SupportSQLiteDatabase (without a provided " +
                "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }
}
