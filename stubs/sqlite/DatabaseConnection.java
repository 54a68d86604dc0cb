package sqlite;

/** Stand-in: Room 2.7's SQLite connection (androidx.sqlite 2.5, not served); reached only from ModeDispatcher mode 8. */
public interface DatabaseConnection {
    void close() throws java.io.IOException;
}
