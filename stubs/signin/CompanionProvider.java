// Stand-in for the companion sign-in app's content provider (authority
// com.jaltetec.didgah.base.provider), where the app keeps its configuration, the cache headers of its
// parts, its signatures, locale and calendar type: a plain key/value store in memory, answering
// query/insert/delete on the paths provider.ProviderContract names, as it and its callers use them.
// The configuration and the signatures are rows of the cache, so that clearing the cache (the app's
// clearAppData) drops them with their headers and the next start loads them anew.
package signin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CompanionProvider extends ContentProvider
{
    /** The paths of ProviderContract. */
    private static final Set<String> PATHS = Set.of("cache", "preferences", "configuration", "signatures", "account", "clear_files",
            "locale", "calendar_type", "biometric_lock");
    /** Paths that are one row of the cache, under their own name as its key. */
    private static final Set<String> CACHED = Set.of("configuration", "signatures");
    /** Rows of each table: the row's "value" first (the callers read column 0), then its "key" (null where a path has one row). */
    private final Map<String, List<Object[]>> rows = new HashMap<>();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    private static String path(Uri uri)
    {
        String path = uri.getLastPathSegment();
        if (!PATHS.contains(path))
            throw new IllegalArgumentException("No such path: " + uri);
        return path;
    }

    private List<Object[]> table(Uri uri)
    {
        String path = path(uri);
        return rows.computeIfAbsent(CACHED.contains(path) ? "cache" : path, p -> new ArrayList<>());
    }

    /** Whether a row is one of the path's and matches the selection, which is none (every row) or "key=?". */
    private static boolean matches(Uri uri, Object[] row, String selection, String[] args)
    {
        String path = path(uri);
        if (CACHED.contains(path) && !path.equals(row[1]))
            return false;
        if (selection == null)
            return true;
        if (!selection.equals("key=?"))
            throw new IllegalArgumentException("Unknown selection: " + selection);
        return Objects.equals(row[1], args[0]);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        MatrixCursor cursor = new MatrixCursor(new String[] { "value", "key" });
        for (Object[] row : table(uri))
            if (matches(uri, row, selection, selectionArgs))
                cursor.addRow(row);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values)
    {
        String path = path(uri);
        table(uri).add(new Object[] { values.get("value"), CACHED.contains(path) ? path : values.getAsString("key") });
        return uri;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int count = 0;
        for (Iterator<Object[]> i = table(uri).iterator(); i.hasNext(); )
            if (matches(uri, i.next(), selection, selectionArgs))
            {
                i.remove();
                count++;
            }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("The app replaces rows by delete and insert");
    }

    @Override
    public String getType(Uri uri)
    {
        throw new UnsupportedOperationException("The app asks no type of these paths");
    }
}
