/*
 * Base model for a file shown in a list, built from a FileModel and turned back into one through
 * exchange. create picks the concrete subclass from an AttachmentType, and exchange returns a
 * model only when the given type matches that subclass. open first asks the subclass for an
 * existing file and reports completion; otherwise it reports a start and runs a DownloadTask.
 * Local copies live in the app's files directory under a name built from guid or encId, age,
 * modification date and extension. Uploading adds the subclass suffix to the path and queues a
 * request that carries the session cookie.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.didgahfile.R;
import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;

import app.cartable.CartableDispatcher;
import app.network.handler.CookieHttpClient;
import app.work.DranoBexListener;

import text.StringUtils;

import util.Exchangeable;
import util.ListUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import javax.crypto.NoSuchPaddingException;

public abstract class FileItem implements Serializable, Exchangeable {

    /**
     * Lower-case extensions that getFileVersion routes through the PDF download URL for body
     * files; they are matched against getExtension, which lower-cases the name's extension.
     */
    public static final ArrayList<String> documentExtensions = new ArrayList<>();

    static {
        documentExtensions.add("doc");
        documentExtensions.add("docx");
        documentExtensions.add("tif");
        documentExtensions.add("tiff");
    }

    /**
     * open resets this to false and checks it again after getExistingFile, so if it is true by
     * then, open neither reports a start nor downloads.
     */
    public boolean downloadStarted;
    public String encId;
    public String fileName;
    public String guid;
    public long fileSize;
    public long modificationDate;
    public int age;

    public FileItem(FileModel file) {
        this.encId = file.encID;
        this.fileName = file.fileName;
        this.fileSize = file.fileSize;
        // Kept as a parsed long so that equals and getCacheFileName work on numbers; exchange
        // formats it back to text.
        this.modificationDate = ListUtils.parseDate(file.modificationDate, "File.File()");
        this.age = file.age;
        this.guid = file.guid;
    }

    public FileItem() {
    }

    /**
     * Maps BODY_FILE to PdfAwareFile, ATTACHMENT to ShareableFile, and each removable or
     * uploadable type to its own class; a null type throws NullPointerException when the switch
     * reads it.
     */
    public static FileItem create(FileModel file, AttachmentType attachmentType) {
        switch (attachmentType) {
            case BODY_FILE:
                return new PdfAwareFile(file);
            case ATTACHMENT:
                return new ShareableFile(file);
            case ATTACHMENT_REMOVABLE:
                return new AttachmentRemovable(file);
            case BODY_FILE_REMOVABLE:
                return new BodyFileRemovable(file);
            case ATTACHMENT_UPLOADABLE:
                return new AttachmentUploadable(file);
            default:
                // Reached only if an AttachmentType constant has no case above.
                throw new IncompatibleClassChangeError();
        }
    }

    public abstract File getFileDirectory(Application application);

    public abstract String getSuffix();

    public abstract File getExistingFile(Application application, DranoBexListener eventListener, String bodyFilePassword);

    public abstract OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

    public abstract Intent createViewIntent(Context context, String bodyFilePassword, Configuration.AccessResult accessResult);

    public abstract boolean isPreviewable();

    /**
     * Subclasses whose getSuffix throws, such as AttachmentUploadable, cannot use this base
     * upload. When the path does not already end with the suffix, StringUtils.concat is given the
     * path, a dot and the suffix.
     */
    public long uploadFile(Context context, String filePath, String uploadPath) {
        String suffix = getSuffix();

        if (!filePath.endsWith(suffix)) {
            filePath = StringUtils.concat(filePath, ".", suffix);
        }

        // The cookie client is initialised with the context before the cookie is read, and that
        // cookie header travels with the upload and file paths in the queued CachedValue.
        CookieHttpClient.init(context);
        String cookieHeader = CookieHttpClient.getCookie();
        CachedValue cachedValue = new CachedValue(uploadPath, filePath, cookieHeader);
        // The returned long comes straight from enqueueDownload on a dispatcher built with the
        // fixed argument 19.
        CartableDispatcher workManager = new CartableDispatcher(19);
        return workManager.enqueueDownload(context, cachedValue);
    }

    /**
     * Deletes the copy at getFile's path; a null context does nothing, and File.delete's boolean
     * result is ignored, so a missing file raises no error.
     */
    public void deleteFile(Context context) {
        if (context == null) {
            return;
        }

        File file = getFile(context);
        file.delete();
    }

    /**
     * Runs asynchronously through DownloadTask, which receives the application both as
     * BaseApplication and as Application and receives the listener twice; a non-BaseApplication
     * application throws ClassCastException.
     */
    public void download(Application application, DranoBexListener eventListener, String bodyFilePassword) {
        DownloadTask task = new DownloadTask(this,
                (BaseApplication) application, eventListener, application, bodyFilePassword, eventListener);
        task.start();
    }

    /**
     * Returns only a path, whether or not the file exists: the app's private files directory plus
     * getCacheFileName; it returns null when there is no context.
     */
    public final File getFile(Context context) {
        if (context == null) {
            return null;
        }

        return new File(context.getFilesDir(), getCacheFileName());
    }

    @Override
    public final Object exchange(Object[] args) {
        // args[0] must be an AttachmentType or null; any other type throws ClassCastException, and
        // an empty array throws ArrayIndexOutOfBoundsException.
        AttachmentType attachmentType = (AttachmentType) args[0];
        // A null type accepts every file; otherwise the type must match this file's class
        if (attachmentType != null &&
                (attachmentType != AttachmentType.BODY_FILE || !(this instanceof PdfAwareFile)) &&
                (attachmentType != AttachmentType.ATTACHMENT || !(this instanceof ShareableFile)) &&
                (attachmentType != AttachmentType.ATTACHMENT_REMOVABLE || !(this instanceof AttachmentRemovable)) &&
                (attachmentType != AttachmentType.BODY_FILE_REMOVABLE || !(this instanceof BodyFileRemovable)) &&
                (attachmentType != AttachmentType.ATTACHMENT_UPLOADABLE || !(this instanceof AttachmentUploadable))) {
            return null;
        }

        // The model copies the same six fields the constructor reads, with the modification date
        // formatted back to text.
        final FileModel result = new FileModel();
        result.encID = encId;
        result.fileName = fileName;
        result.fileSize = fileSize;
        result.modificationDate = ListUtils.formatDate(false, modificationDate);
        result.age = age;
        result.guid = guid;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing exact classes means a PdfAwareFile never equals a BodyFileRemovable, even when
        // every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FileItem file = (FileItem) obj;
        return fileSize == file.fileSize &&
                modificationDate == file.modificationDate &&
                age == file.age &&
                TextUtils.equals(encId, file.encId) &&
                TextUtils.equals(fileName, file.fileName) &&
                TextUtils.equals(guid, file.guid);
    }

    @Override
    public final int hashCode() {
        // A constant keeps the hashCode contract with equals, since equal items always get equal
        // hashes.
        return 0;
    }

    public void open(Application application, DranoBexListener eventListener, String bodyFilePassword) {

        downloadStarted = false;
        // Without an application the existing-file lookup is skipped, and download is then called
        // with a null application.
        File file = application != null
                ? getExistingFile(application, eventListener, bodyFilePassword)
                : null;
        // A returned File that is missing on disk counts as no file, so a stale path leads to a
        // fresh download.
        if (file == null || !file.exists()) {
            file = null;
        }

        if (file != null) {
            eventListener.onDownloadCompleted();
        } else if (!downloadStarted) {
            eventListener.onDownloadStarted();
            download(application, eventListener, bodyFilePassword);
        }
    }

    /**
     * Body files with a document extension are fetched through the PDF download URL.
     */
    public final String getFileVersion() {
        String extension = getExtension();
        String downloadUrl;
        if (this instanceof PdfAwareFile && extension != null &&
                documentExtensions.contains(extension)) {
            downloadUrl = ServiceUrls.getDownloadPdfUrl(this.encId);
        } else {
            downloadUrl = ServiceUrls.getDownloadUrl(this.encId);
        }

        return downloadUrl;
    }

    public final String getExtension() {
        try {
            // Takes the text after the last dot and lower-cases it, so Scan.PDF gives pdf. A name
            // with no dot gives the whole name, because lastIndexOf returns -1. A null fileName
            // throws inside the try and yields null.
            return this.fileName.substring(this.fileName.lastIndexOf(".") + 1).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    public final String getCacheFileName() {
        long modificationDate = this.modificationDate;
        int age = this.age;
        String guid = this.guid;
        if (guid == null) {
            // Uses guid when present, otherwise encId, then appends age, modification date, a dot
            // and the extension with no separators. Example: guid g, age 2, date 1000 and name
            // a.pdf give g21000.pdf, and any change in age or date gives a different name.
            return this.encId + age + modificationDate + "." + getExtension();
        } else {
            return guid + age + modificationDate + "." + getExtension();
        }
    }

    public String getSizeText(Context context) {
        if (context == null) {
            return "";
        }

        // Steps are powers of 1024, and values above bytes are printed with two decimals in the US
        // locale, so the separator is always a dot. Example: 1536 bytes gives 1536 / 1024 = 1.5,
        // printed as 1.50 plus the KB string, while 500 gives 500 plus the byte string; a null
        // context gives an empty string.
        if (fileSize < 1024) {
            String text = "" + fileSize;
            return text + context.getString(R.string.file_size_byte);
        } else if (fileSize < 1024 * 1024) {
            String text = String.format(Locale.US, "%.2f", (float) (fileSize * 1.0 / 1024));
            return text + context.getString(R.string.file_size_kb);
        } else if (fileSize < 1024 * 1024 * 1024) {
            String text = String.format(Locale.US, "%.2f", (float) (fileSize * 1.0 / (1024 * 1024)));
            return text + context.getString(R.string.file_size_mb);
        } else {
            String text = String.format(Locale.US, "%.2f", (float) (fileSize * 1.0 / (1024 * 1024 * 1024)));
            return text + context.getString(R.string.file_size_gb);
        }
    }
}
