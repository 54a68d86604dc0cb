/*
 * Drives the progress dialog and the final open step for one file started from the list. The
 * adapter's shared dialog is shown when the open or download starts, updated through a
 * ProgressUpdater posted to the main thread, and dismissed on completion or error. The adapter's
 * dismissedByUser flag is the cancel signal, and the result is used only while that flag is false.
 * On completion the file opens in another app, or in an audio player sheet for recorded voice, or
 * a toast explains why it cannot be opened.
 */
package app.files;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.R;
import app.attachment.AudioPlayerDialogFragment;
import error.ErrorInfo;
import app.file.AttachmentUploadable;
import app.file.FileItem;
import app.file.PdfAwareFile;
import logging.AppLogger;
import app.work.DranoBexListener;

import com.jaltetec.didgah.common.configuration.Configuration;

import host.DetailHost;

import java.util.List;

public final class FileDownloadCallback extends DranoBexListener {
    public final FileItem file;

    public final FileListAdapter adapter;

    public FileDownloadCallback(FileListAdapter fileListAdapter, FileItem fileItem, int position) {
        this.adapter = fileListAdapter;
        // Creating a callback clears the adapter-wide flag, so a dismissal left over from an
        // earlier file does not cancel this one.
        fileListAdapter.dismissedByUser = false;
        this.file = fileItem;
    }

    @Override
    public final boolean isCancelled() {
        // Reads the same flag that DialogDismissListener type 0 sets when the progress dialog is
        // closed.
        return this.adapter.dismissedByUser;
    }

    @Override
    public final void onDownloadCompleted() {
        FileListAdapter fileListAdapter = this.adapter;
        DetailHost detailHost = fileListAdapter.host;
        // Without an activity, neither the dialog nor the result is touched.
        if (detailHost.getActivity() != null) {
            Dialog dialog = fileListAdapter.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                fileListAdapter.progressDialog.dismiss();
            }
            if (!fileListAdapter.dismissedByUser) {
                FragmentActivity activity = detailHost.getActivity();
                FileItem fileItem = this.file;
                String label = detailHost.getLabel(fileItem);
                Configuration.AccessResult accessResult = Configuration.AccessResult.HAS_NOT_ACCESS;
                // The view intent is always requested with HAS_NOT_ACCESS; a null intent falls
                // through to the voice-recording check.
                Intent intent = fileItem.createViewIntent(activity, label, accessResult);
                if (intent != null) {
                    // The intent is started only when the package manager finds at least one
                    // activity for it; otherwise a toast says that no suitable app is installed.
                    if (!detailHost.getActivity().getPackageManager().queryIntentActivities(intent, 65536).isEmpty()) {
                        detailHost.getActivity().startActivity(intent);
                        return;
                    }
                    Toast.makeText(detailHost.getActivity(), R.string.file_appropriate_app_not_installed, Toast.LENGTH_LONG).show();
                } else if ((fileItem instanceof AttachmentUploadable) && ((AttachmentUploadable) fileItem).attachment.isVoiceRecorded) {
                    // Recorded voice is played in the app: the attachment's uri string is parsed
                    // and put in a bundle under key_voice_uri for a new AudioPlayerDialogFragment,
                    // whose J0 receives the activity's support fragment manager and a fixed tag.
                    Uri uri = Uri.parse(((AttachmentUploadable) fileItem).attachment.uri);
                    AudioPlayerDialogFragment audioPlayerDialogFragment = new AudioPlayerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_voice_uri", uri);
                    audioPlayerDialogFragment.y0(bundle);
                    audioPlayerDialogFragment.J0(((AppCompatActivity) detailHost.getActivity()).getSupportFragmentManager(), "tag_audio_player_bottom_sheet_dialog");
                } else {
                    Toast.makeText(detailHost.getActivity(), R.string.file_cannot_open, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onFilesUploaded(List list) {
    }

    @Override
    public final void onProgress(float progress) {
        // Dialog views must be changed on the main thread, so each update is posted to the
        // activity's main looper while an activity exists.
        FragmentActivity activity = this.adapter.host.getActivity();
        if (activity == null) {
            return;
        }
        new Handler(activity.getMainLooper()).post(new ProgressUpdater(this, progress, 0));
    }

    @Override
    public final void onExceptionOccurred(int code, ErrorInfo errorInfo) {
        // An error dismisses the dialog whether or not it is showing, then passes the error
        // details to the host's setPagerAdapter when a host exists.
        AppLogger.getInstance().logException("FileAdapter.CustomFileCallback", errorInfo);
        FileListAdapter fileListAdapter = this.adapter;
        Dialog dialog = fileListAdapter.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DetailHost detailHost = fileListAdapter.host;
        if (detailHost != null) {
            detailHost.setPagerAdapter(errorInfo);
        }
    }

    @Override
    public final void onOpenStarted() {
        FileListAdapter fileListAdapter = this.adapter;
        FileItem fileItem = this.file;
        int titleRes = R.string.dialog_download_body_file__title_open;
        FileListAdapter.showProgressDialog(fileListAdapter, fileItem, titleRes);
    }

    @Override
    public final void onDownloadStarted() {
        int titleRes;
        FileListAdapter fileListAdapter = this.adapter;
        FileItem fileItem = this.file;
        // Only the download title depends on the item's kind: PdfAwareFile items get the body-file
        // title, and every other item gets the attachment title.
        if (fileItem instanceof PdfAwareFile) {
            titleRes = R.string.dialog_download_body_file__title;
        } else {
            titleRes = R.string.dialog_download_attachment__title;
        }
        FileListAdapter.showProgressDialog(fileListAdapter, fileItem, titleRes);
    }
}
