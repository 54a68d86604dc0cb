/*
 * Uploads the selected attachments in the background and is started by
 * AttachmentUploadable.startUpload. onPreExecute shows an indeterminate progress dialog.
 * doInBackground picks an upload URL provider from the server's common module version, then sends
 * the files either with one chunked call per file or in a single call. onPostExecute closes the
 * dialog and reports either the results or the stored error to the callback. The error and results
 * fields carry the outcome from the background step to onPostExecute, and onException closes
 * dialogs on the main thread.
 */
package app.file;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.VersionModule;
import com.jaltetec.didgah.didgahfile.R;

import app.network.handler.ChunkUploadResult;
import app.network.handler.CookieHttpClient;
import app.network.handler.HandledException;
import app.network.handler.ResultHolder;
import app.work.DranoBexListener;

import app.upload.BaseUploadUrlProvider;
import app.upload.ChunkUploadUrlProvider;
import app.upload.DefaultUploadUrlProvider;
import app.upload.UploadUrlProvider;

import tasks.BaseAsyncTask;
import error.ErrorInfo;

import util.ListUtils;
import utils.SelectedFile;

import java.util.ArrayList;
import java.util.List;

public final class UploadTask extends BaseAsyncTask {

    public final Activity activity;
    public final String guid;
    public final List files;
    public final int mode;
    public final DranoBexListener callback;
    /**
     * Created in onPreExecute only when an activity exists, so it may be null; onPostExecute and
     * the type-0 TaskRunnable both check for that before dismissing.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by the chunked path when a file fails; when it is non-null, onPostExecute reports it
     * instead of the results.
     */
    public Exception error;
    /**
     * Only the chunked path fills this, with one entry per uploaded file; it is null when no files
     * were selected, and the single-call path does not assign it here, so onFilesUploaded can
     * receive null.
     */
    public List results;

    public UploadTask(BaseApplication application, DranoBexListener eventListener, int requestCode, Activity activity, int mode, List files, String guid, DranoBexListener callback) {
        super(application, eventListener, requestCode);
        this.activity = activity;
        this.mode = mode;
        this.files = files;
        this.guid = guid;
        this.callback = callback;
    }

    /**
     * Only AttachmentUploadable items are sent, and each attachment is given this task's guid (the
     * form's attachment token, which the upload sends as Extension-Token). A null files list stays
     * null.
     */
    @Override
    public final void doInBackground() throws Exception {
        CookieHttpClient.init(activity);
        String cookieHeader = CookieHttpClient.getCookie();
        CookieHttpClient.init(activity);
        List<SelectedFile> selectedFiles;
        if (files == null) {
            selectedFiles = null;
        } else {
            selectedFiles = new ArrayList<>();
            for (FileItem fileItem : (List<FileItem>) files) {
                if (fileItem instanceof AttachmentUploadable) {
                    SelectedFile attachment = ((AttachmentUploadable) fileItem).attachment;
                    attachment.token = guid;
                    selectedFiles.add(attachment);
                }
            }
        }
        // The default of 1 is the value the second listed version string keeps, and it maps to
        // UploadUrlProvider.
        int version = 1;
        ProgressListener progressListener = new ProgressListener(this, 1);
        // onPostExecute reads error and results from this task, which is handed to the listener as
        // its owner.
        UploadTask owner = (UploadTask) progressListener.owner;
        Application application;
        if (activity != null) {
            application = activity.getApplication();
        } else {
            application = null;
        }
        // Upload settings depend on the server's common module version
        BaseUploadUrlProvider uploadUrlProvider;
        if (application == null) {
            uploadUrlProvider = new BaseUploadUrlProvider();
        } else {
            // Reads the server's common module version; an empty value, or having no application
            // at all, falls back to BaseUploadUrlProvider.
            String commonVersion = android.support.v4.media.session.g_2.O(application, VersionModule.COMMON);
            if (TextUtils.isEmpty(commonVersion)) {
                uploadUrlProvider = new BaseUploadUrlProvider();
            } else {
                // Each known version string maps to a number from 0 to 5 in listed order, and any
                // unknown string maps to -1.
                switch (commonVersion) {
                    case "V20220830":
                        version = 0;
                        break;
                    case "V20230517":
                        break;
                    case "V20230807":
                        version = 2;
                        break;
                    case "V20231130":
                        version = 3;
                        break;
                    case "V20260310":
                        version = 4;
                        break;
                    case "V20260721":
                        version = 5;
                        break;
                    default:
                        version = -1;
                        break;
                }
                // 0 selects DefaultUploadUrlProvider, 1 selects UploadUrlProvider, and 2 to 5
                // select ChunkUploadUrlProvider; -1 reaches the default branch, so an unrecognised
                // server version fails the whole upload with IllegalArgumentException naming that
                // version.
                switch (version) {
                    case 0:
                        uploadUrlProvider = new DefaultUploadUrlProvider();
                        break;
                    case 1:
                        uploadUrlProvider = new UploadUrlProvider();
                        break;
                    case 2:
                        uploadUrlProvider = new ChunkUploadUrlProvider();
                        break;
                    case 3:
                        uploadUrlProvider = new ChunkUploadUrlProvider();
                        break;
                    case 4:
                        uploadUrlProvider = new ChunkUploadUrlProvider();
                        break;
                    case 5:
                        uploadUrlProvider = new ChunkUploadUrlProvider();
                        break;
                    default:
                        throw new IllegalArgumentException("There is no common version controller for version: "
                                .concat(commonVersion));
                }
            }
        }
        boolean chunkUpload;
        // The chosen provider supplies both the upload URL and the chunking choice that decides
        // the branch below.
        ResultHolder resultHolder = new ResultHolder(uploadUrlProvider.getUploadUrl(), 0,
                chunkUpload = uploadUrlProvider.isChunkUpload());

        if (chunkUpload) {
            Pair<String, String> cookieHeaderPair = new Pair<>("Cookie", cookieHeader);
            // With chunking on and nothing selected, results are cleared and no request is made,
            // so onPostExecute passes null to onFilesUploaded.
            if (ListUtils.isEmpty(selectedFiles)) {
                results = null;
                return;
            }

            Thread.sleep((long) 500);
            // The byte total over all files is passed unchanged to every chunked call, together
            // with the running offset.
            long totalSize = 0;
            for (SelectedFile selectedFile : selectedFiles

            ) {
                totalSize += selectedFile.size;
            }

            ArrayList result = new ArrayList<>();
            // Starts at offset 0; each call's returned offset becomes the start offset of the next
            // file's call.
            ChunkUploadResult resultItems = new ChunkUploadResult(0L);
            for (SelectedFile selectedFile : selectedFiles

            ) {
                resultItems = CookieHttpClient.uploadChunked(mode, activity, cookieHeaderPair, selectedFile, progressListener, resultItems.offset,
                        totalSize, resultHolder);
                Exception uploadError = resultItems.error;
                // The first failing file ends the loop: its error is stored, later files are not
                // sent, and results already collected are dropped because owner.results is never
                // assigned.
                if (uploadError != null) {
                    owner.error = uploadError;
                    return;
                }

                result.add(resultItems.result);
            }

            owner.results = result;
        } else {
            // Without chunking, every file goes in one call, even a null list; this branch stores
            // neither an error nor results on the task.
            CookieHttpClient.uploadFiles(mode, activity, new Pair<>("Cookie", cookieHeader), selectedFiles, progressListener, resultHolder);
        }
    }

    @Override
    public final void onPostExecute() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (error != null) {
            // onException returns false for a HandledException, so only other exceptions reach
            // onExceptionOccurred together with the mode.
            if (onException(error)) {
                final ErrorInfo errorInfo = new ErrorInfo(error);
                callback.onExceptionOccurred(mode, errorInfo);
            }
        } else {
            callback.onFilesUploaded(results);
        }
    }

    @Override
    public final void onPreExecute() {
        // With no activity no dialog is built, and progressDialog stays null.
        ProgressDialog progressDialog = null;
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgressNumberFormat(null);
            // Any dismissal, including the one in onPostExecute, sets
            // AttachmentUploadable.dismissed; a touch outside does not close the dialog.
            progressDialog.setOnDismissListener(new DismissListener());

            progressDialog.setIndeterminate(true);
            progressDialog.setTitle(ListUtils.getString(activity, R.string.dialog_upload_attachment__title));
        }

        this.progressDialog = progressDialog;

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public final boolean onException(Exception exception) {
        // Dialog cleanup is posted to the main looper as TaskRunnable type 0, so this can run from
        // any thread; the result tells the caller whether to report the exception further.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, exception, activity, 0));
        return !(exception instanceof HandledException);
    }
}
