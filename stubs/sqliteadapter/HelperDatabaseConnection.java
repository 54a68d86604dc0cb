package sqliteadapter;

import androidx.sqlite.db.SupportSQLiteDatabase;

import sqlite.DatabaseConnection;

/** Stand-in: Room 2.7's connection over a SupportSQLiteDatabase (not served); reached only from ModeDispatcher mode 8. */
public final class HelperDatabaseConnection implements DatabaseConnection {
    public final SupportSQLiteDatabase db;

    public HelperDatabaseConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void close() throws java.io.IOException {
        db.close();
    }
}
