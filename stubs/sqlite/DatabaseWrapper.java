package sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in: sqlite-framework's package-private FrameworkSQLiteDatabase around the platform
 * database, reached only from UiCompat.getCachedDatabaseHelper, which nothing in the app calls.
 */
public class DatabaseWrapper {
    public final SQLiteDatabase delegate;

    public DatabaseWrapper(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }
}
