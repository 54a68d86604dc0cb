/*
 * A FileItem kept as a plain file at its getFile location and opened by other apps through a
 * FileProvider content URI. Downloads stream into that one file. An existing copy under
 * getCacheFileName in filesDir is returned directly, with no task. Views use an ACTION_VIEW intent
 * that grants read access to the URI. Uploads also record their returned long in default shared
 * preferences under the cache file name.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.work.DranoBexListener;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ShareableFile extends FileItem {

    public ShareableFile(FileModel model) {
        super(model);
    }

    @Override
    public final OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException {
        if (context == null) {
            return null;
        } else {
            // A single unencrypted stream to the given file, which DownloadTask takes from
            // getFileDirectory, i.e. getFile.
            OutputStream[] streams = new OutputStream[1];
            streams[0] = new FileOutputStream(file);
            return streams;
        }
    }

    @Override
    public final File getFileDirectory(Application application) {
        if (application == null) {
            return null;
        } else {
            return getFile(application);
        }
    }

    @Override
    public final String getSuffix() {
        return this.getExtension();
    }

    @Override
    public final File getExistingFile(Application application, DranoBexListener callback, String passwordOrPin) {
        if (application != null) {
            String cacheFileName = this.getCacheFileName();
            // A hit is returned synchronously and callback is not used.
            File file = new File(application.getFilesDir(), cacheFileName);
            if (file.exists()) {
                return file;
            }
        }

        return null;
    }

    @Override
    public final Intent createViewIntent(Context context, String pdfFileName, Configuration.AccessResult accessResult) {
        if (context == null) {
            return null;
        } else {
            String extension = this.getExtension();
            if (extension != null) {
                // APK files get no view intent; the comparison is case-sensitive, so "APK" still
                // gets one.
                if (extension.equals("apk")) {
                    return null;
                }
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is required when an activity is started from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = this.getShareUri(context);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(this.getShareUri(context).toString());
            String mimeType;
            if (mimeTypeMap.hasExtension(fileExtension)) {
                mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
            } else {
                mimeType = "*/*";
            }

            // The read grant is added after setFlags, since setFlags replaces all flags and would
            // drop it.
            intent.setDataAndType(uri, mimeType);
            // FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }
    }

    @Override
    public boolean isPreviewable() {
        // Only AttachmentRemovable instances are kept from preview.
        return !(this instanceof AttachmentRemovable);
    }

    @Override
    public long uploadFile(Context context, String fileId, String fileName) {
        // The base upload runs even with a null context; only the preference write needs one.
        long result = super.uploadFile(context, fileId, fileName);
        if (context == null) {
            return result;
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            String cacheFileName = this.getCacheFileName();
            // Keyed by cache file name, so a later upload of the same file overwrites the stored
            // value; apply writes asynchronously.
            editor.putLong(cacheFileName, result).apply();
            return result;
        }
    }

    public final Uri getShareUri(Context context) {
        if (context == null) {
            return null;
        } else {
            String authority = context.getPackageName() + ".didgahfile.fileprovider";
            File file = this.getFile(context);
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths.
            return FileProvider.getUriForFile(context, authority, file);
        }
    }
}
