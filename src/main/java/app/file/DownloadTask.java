/*
 * Background task that fetches a named file through the cookie-aware HTTP client and streams it
 * into the outputs the FileItem opens. The target file is resolved once in the constructor.
 * doInBackground reads the cookie header, wraps this task in a type 0 ProgressListener and hands
 * the streams to CookieHttpClient.download. onPostExecute reports completion only when downloaded
 * is true; otherwise it deletes the file and reports an error.
 */
package app.file;

import android.app.Application;

import app.work.DranoBexListener;

import com.jaltetec.didgah.common.BaseApplication;

import tasks.BaseAsyncTask;
import error.ErrorInfo;

import app.network.handler.CookieHttpClient;

import java.io.File;
import java.io.OutputStream;

public final class DownloadTask extends BaseAsyncTask {
    public final String fileName;
    /**
     * Starts false and is read by onPostExecute to choose between completion and error.
     */
    public boolean downloaded;
    public final Application application;
    public final FileItem fileSource;
    public final DranoBexListener listener;
    public final File file;

    public DownloadTask(FileItem fileSource, BaseApplication baseApplication, DranoBexListener logListener, Application application, String fileName, DranoBexListener listener) {
        super(baseApplication, logListener, 0);
        this.downloaded = false;
        this.fileSource = fileSource;
        this.application = application;
        this.fileName = fileName;
        this.listener = listener;
        // Resolved at construction, so for a PdfAwareFile this already empties the temp directory
        // before the task runs.
        this.file = fileSource.getFileDirectory(application);
    }

    @Override
    public final void doInBackground() throws Exception {
        Application application = this.application;
        CookieHttpClient.getInstanceForContext(application);
        String cookieHeader = CookieHttpClient.getCookieHeader();
        CookieHttpClient.getInstanceForContext(application);
        // Type 0 makes f1 call the listener's onProgress directly, and e1 reports the listener's
        // isCancelled.
        ProgressListener progressListener = new ProgressListener(this,0);

        // A PdfAwareFile returns a plain temp stream plus a second stream from the AES cipher
        // helper, so one download fills both; a ShareableFile returns a single stream.
        OutputStream[] streams = this.fileSource.openOutputStreams(application, this.file);
        CookieHttpClient.download(this.fileName, cookieHeader, progressListener, streams);
    }

    @Override
    public final void onPostExecute() {
        if (this.downloaded) {
            this.listener.onDownloadCompleted();
        } else {
            // Anything partly written is removed before the error goes out.
            this.fileSource.deleteFile(this.application);

            // The message and code -1 are the same for every failure here.
            ErrorInfo error = new ErrorInfo("File not downloaded", -1);
            this.listener.onExceptionOccurred(0, error);
        }
    }
}
