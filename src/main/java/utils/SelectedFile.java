package utils;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A file the user picked, photographed or recorded, read through its Uri; what the attachment
 * lists show and what UploadTask sends.
 */
public final class SelectedFile {
    public final String uri;
    public final String fileName;
    public String mimeType;
    public long size;
    public boolean isVoiceRecorded;
    public boolean viewDisabled;
    public String token;

    public SelectedFile(android.support.v4.media.d_2 reader) {
        this.uri = reader.r.toString();
        this.fileName = reader.displayName();
        this.mimeType = reader.mimeType();
        long size;
        try {
            size = reader.G();
        } catch (Exception e) {
            // not readable yet, as while the camera still writes the photo
            size = 0;
        }
        this.size = size;
    }

    public InputStream openStream(Context context) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(Uri.parse(uri));
    }
}
