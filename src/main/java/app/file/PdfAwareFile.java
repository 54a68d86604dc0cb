/*
 * A FileItem whose stored copy goes through the AES cipher helper and is viewed through one shared
 * temp file. A download writes the plain temp copy and the cipher stream at once. Later opens look
 * for the cached copy under getCacheFileName and run DecryptFileTask, which writes into the same
 * temp file and falls back to download on failure. fileType, set from the extension at
 * construction, names the temp file and picks the PDF or image viewer. Every getTempFile call with
 * true wipes the temp directory, so files of this class share a single slot there.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.work.DranoBexListener;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;
import com.google.android.gms.internal.measurement.c5_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import storage.crypto.CipherType;

public class PdfAwareFile extends FileItem {
     /**
      * Either "pdf" or the raw extension; a null extension gives a temp file named temp.null.
      */
     public String fileType;

    /**
     * initFileType must run after these fields are set, because it reads getExtension.
     */
    public PdfAwareFile(String encId, String fileName) {
        this.encId = encId;
        this.fileName = fileName;
        this.initFileType();
    }

    @Override
    public final void deleteFile(Context context) {
        // A null context skips both the base deletion and the temp wipe.
        if (context == null) {
            return;
        }
        super.deleteFile(context);
        // The returned File is ignored; the call is made only to delete everything in the temp
        // directory.
        this.getTempFile(context, true);
    }

    public PdfAwareFile(FileModel fileModel){
        super(fileModel);
        this.initFileType();
    }

    @Override
    public final OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (context == null) {
            return null;
        } else {
            // Index 0 receives plain bytes in the given temp file; index 1 comes from the AES
            // cipher helper for the getFile location.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            File encryptedFile = this.getFile(context);
            return new OutputStream[]{fileOutputStream, c5_2.C(CipherType.AES).B(context, encryptedFile)};
        }
    }

    @Override
    public final File getFileDirectory(Application application) {
        // Passing true clears the temp directory on each lookup.
        return application == null ? null : this.getTempFile(application, true);
    }

    @Override
    public final String getSuffix() {
        String extension = this.getExtension();
        // Example: "doc" or "DOCX" gives "pdf", "png" stays "png", and a null extension gives
        // null.
        return extension != null && (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) ? "pdf" : extension;
    }

    @Override
    public final File getExistingFile(Application application, DranoBexListener callback, String passwordOrPin) {
        if (application != null) {
            // The cached copy is looked up by cache file name in filesDir itself, not in the temp
            // directory.
            File decryptable = new File(application.getFilesDir(), this.getCacheFileName());
            // Whether or not a copy exists, the caller gets null; results reach the caller only
            // through callback.
            if (decryptable.exists()) {
                callback.onOpenStarted();
                this.downloadStarted = true;
                // The application must be a BaseApplication or the cast throws; callback serves as
                // both log listener and result listener.
                DecryptFileTask task = new DecryptFileTask(this, (BaseApplication)application, callback, application, decryptable, callback, passwordOrPin);
                task.start();
            }
        }
        return null;
    }

    @Override
    public final Intent createViewIntent(Context context, String pdfFileName, Configuration.AccessResult accessResult) {
        if (context == null) {
            return null;
        } else if (this.fileType != null && this.fileType.equalsIgnoreCase("pdf")) {
            Intent pdfIntent = new Intent(context, PDFViewerActivity.class);
            pdfIntent.setData(Uri.fromFile(this.getTempFile(context, false)));
            pdfIntent.putExtra("file_name", this.fileName);
            pdfIntent.putExtra("pdf_file_name", pdfFileName);
            pdfIntent.putExtra("file_id", this.encId);
            pdfIntent.putExtra("save_or_share_pdf_file_access_result", accessResult);
            return pdfIntent;
        } else {
            String extension = this.getExtension();
            // Images are matched by lowercased raw extension against the viewer's list; any other
            // type yields null.
            if (extension != null && ImageViewerActivity.IMAGE_EXTENSIONS.contains(extension.toLowerCase())) {
                Intent imageIntent = new Intent(context, ImageViewerActivity.class);
                imageIntent.putExtra("key_file_path", this.getTempFile(context, false).getPath());
                imageIntent.putExtra("file_name", this.fileName);
                return imageIntent;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns false only for BodyFileRemovable instances.
     */
    @Override
    public boolean isPreviewable() {
        return !(this instanceof BodyFileRemovable);
    }

    /**
     * Returns filesDir/temp/temp.<fileType> without creating the file; e.g. fileType "pdf" gives
     * temp/temp.pdf. With deleteExisting true every file in that directory is removed first.
     */
    public final File getTempFile(Context context, boolean deleteExisting) {
        if (context == null) {
            return null;
        } else {
            File tempDirectory = new File(context.getFilesDir(), "temp");
            if (!tempDirectory.exists()) {
                tempDirectory.mkdir();
            }

            if (deleteExisting) {
                File[] files = tempDirectory.listFiles();
                // listFiles gives null on an I/O error, and then nothing is deleted.
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            return new File(tempDirectory, "temp" + "." + this.fileType);
        }
    }

    public final void initFileType() {
        String extension = this.getExtension();

        // Example: if documentExtensions holds "docx", "DOCX" becomes "pdf"; "jpg" stays "jpg"; an
        // empty or null extension is kept as is.
        if (!TextUtils.isEmpty(extension) && documentExtensions.contains(extension.toLowerCase())) {
            this.fileType = "pdf";
        } else {
            this.fileType = extension;
        }
    }
}
