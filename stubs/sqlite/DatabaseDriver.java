package sqlite;

/** Stand-in: Room 2.7's SQLite driver interface (androidx.sqlite 2.5, not served), implemented by ModeDispatcher mode 8. */
public interface DatabaseDriver {
    DatabaseConnection open(String fileName);
}
