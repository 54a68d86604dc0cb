/*
 * Runnable posted to the main thread that moves a progress dialog to a value: type 0 updates the
 * FileListAdapter dialog of a FileDownloadCallback, and any other type updates the dialog of the
 * UploadTask that owns a ProgressListener.
 */
package app.files;

import app.file.ProgressListener;
import app.file.UploadTask;

public final class ProgressUpdater implements Runnable {
    public final int type;
    public final Object target;
    public final float progress;

    public ProgressUpdater(Object target, float progress, int type) {
        this.type = type;
        this.target = target;
        this.progress = progress;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FileDownloadCallback fileDownloadCallback = (FileDownloadCallback) this.target;
                FileListAdapter fileListAdapter = fileDownloadCallback.adapter;
                float progress = this.progress;
                // The dialog starts indeterminate, so the first update switches it to a bar; a
                // fraction of 0.42 becomes 42, and the int cast truncates, so 0.999 gives 99.
                if (fileListAdapter.progressDialog.isIndeterminate()) {
                    fileListAdapter.progressDialog.setIndeterminate(false);
                }
                fileListAdapter.progressDialog.setProgress((int) (progress * 100.0f));
                return;
            default:
                UploadTask uploadTask = (UploadTask) ((ProgressListener) this.target).owner;
                float uploadProgress = this.progress;
                // For uploads, a negative progress switches back to indeterminate and sets no
                // value.
                if (uploadProgress < 0.0f) {
                    uploadTask.progressDialog.setIndeterminate(true);
                } else {
                    if (uploadTask.progressDialog.isIndeterminate()) {
                        uploadTask.progressDialog.setIndeterminate(false);
                    }
                    uploadTask.progressDialog.setProgress((int) (uploadProgress * 100.0f));
                }
                return;
        }
    }
}
