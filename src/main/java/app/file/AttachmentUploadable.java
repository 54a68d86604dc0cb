/*
 * Represents a locally selected attachment that has not reached the server yet, backed by a
 * SelectedFile rather than by a cached download. The static startUpload clears the shared
 * dismissed flag and starts an UploadTask over the given list; DismissListener sets that flag once
 * the upload dialog closes. The directory, suffix, existing-file, output-stream, upload and
 * download members throw UnsupportedOperationException. Because open is overridden, the base
 * FileItem download path is never taken. Viewing and opening rely on the attachment's own uri:
 * createViewIntent points a view intent at it, and open reports completion at once.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.R;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import app.work.DranoBexListener;

import utils.SelectedFile;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

public final class AttachmentUploadable extends FileItem {

    /**
     * Shared by every instance: startUpload resets it to false, and DismissListener sets it to
     * true when the upload progress dialog is dismissed.
     */
    public static boolean dismissed = false;
    /**
     * Source of the uri, mime type and name used for viewing; UploadTask also collects this object
     * and stamps it with the upload token.
     */
    public SelectedFile attachment;

    public static void startUpload(int mode, FragmentActivity context, DranoBexListener callback, List files, String guid) {
        dismissed = false;
        // mode is passed both as the base task's request code and as the upload mode, and callback
        // both as event listener and as result callback; the activity's application must be a
        // BaseApplication or the cast throws ClassCastException.
        UploadTask uploadTask = new UploadTask((BaseApplication) context.getApplication(), callback, mode, context, mode, files, guid, callback);
        uploadTask.start();
    }

    public AttachmentUploadable() {
    }

    public AttachmentUploadable(FileModel file) {
        super(file);
    }

    @Override
    public final File getFileDirectory(Application application) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }

    @Override
    public final String getSuffix() {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }

    @Override
    public final File getExistingFile(Application application, DranoBexListener eventListener, String bodyFilePassword) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }

    @Override
    public final OutputStream[] openOutputStreams(Context context, File file) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }

    @Override
    public final Intent createViewIntent(Context context, String bodyFilePassword, Configuration.AccessResult accessResult) {
        SelectedFile attachment = this.attachment;
        // Returns null instead of an intent when there is no context, when viewing is disabled for
        // the attachment, or when the name ends with .apk, so callers must handle a missing
        // intent.
        if (context == null || attachment.viewDisabled || attachment.fileName.endsWith(".apk")) {
            return null;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-activity context, and the read grant lets the
        // receiving app open the selected file's content uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse(attachment.uri), attachment.mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    @Override
    public final boolean isPreviewable() {
        return false;
    }

    @Override
    public final long uploadFile(Context context, String filePath, String uploadPath) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }

    @Override
    public final void download(Application application, DranoBexListener eventListener, String bodyFilePassword) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }

    @Override
    public final String getSizeText(Context context) {
        // A size of zero while an attachment is present shows a calculating message instead of 0
        // bytes; otherwise FileItem's byte, KB, MB or GB text is used.
        if (fileSize == 0 && attachment != null) {
            return context.getString(R.string.file_size_calculating);
        }
        return super.getSizeText(context);
    }

    @Override
    public final void open(Application application, DranoBexListener eventListener, String bodyFilePassword) {
        SelectedFile attachment = this.attachment;
        // Nothing is fetched because the selected file is already local, so the listener is told
        // the download completed; with no attachment the listener is not called at all.
        if (attachment != null && Uri.parse(attachment.uri) != null) {
            eventListener.onDownloadCompleted();
        }
    }

}
