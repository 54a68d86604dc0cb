package android.support.v4.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.android.volley.VolleyError;

import java.io.File;

/**
 * The app's merged holder. Kind 22 is the result of CookieHttpClient.getBlocking: the response in
 * q, or the VolleyError in r. Kind 25 reads a picked file: q is the Context and r the content or
 * file Uri.
 */
public final class d_2 {
    public final int kind;
    public Object q;
    public Object r;

    public d_2(int kind, boolean unused) {
        this.kind = kind;
    }

    public d_2(VolleyError error) {
        this.kind = 22;
        this.r = error;
    }

    /**
     * Size in bytes of the Uri's content: the file length for a file Uri, the provider's SIZE
     * column otherwise, 0 when unknown.
     */
    public long G() {
        Uri uri = (Uri) r;
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        Long size = (Long) query(OpenableColumns.SIZE);
        return size != null ? size : 0L;
    }

    /**
     * The provider's display name, or the last path segment of the Uri when there is none.
     */
    public String displayName() {
        Uri uri = (Uri) r;
        String name = "file".equals(uri.getScheme()) ? null : (String) query(OpenableColumns.DISPLAY_NAME);
        return name != null ? name : uri.getLastPathSegment();
    }

    public String mimeType() {
        return ((Context) q).getContentResolver().getType((Uri) r);
    }

    private Object query(String column) {
        try (Cursor cursor = ((Context) q).getContentResolver().query((Uri) r, new String[]{column}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            return OpenableColumns.SIZE.equals(column) ? (Object) cursor.getLong(0) : cursor.getString(0);
        }
    }
}
