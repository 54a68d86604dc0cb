/*
 * Click handler for list rows and their download icon, where action selects the behavior: 0 opens
 * the clicked file through FileDownloadCallback, 1 downloads it through FileDownloadAction, and 2
 * removes the row. Each action finds its item by using the holder's c() value as an index into the
 * adapter's files, and does nothing when that value is negative.
 */
package app.files;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.R;
import app.file.AttachmentUploadable;
import app.file.FileItem;
import app.file.PdfAwareFile;
import app.file.ShareableFile;
import androidx.core.content.PermissionChecker;

import host.DetailHost;

import java.util.List;

public final class FileListClickListener implements View.OnClickListener {
    public final int action;
    public final FileListAdapter adapter;
    public final FileViewHolder holder;

    public FileListClickListener(FileListAdapter fileListAdapter, FileViewHolder fileViewHolder, int action) {
        this.action = action;
        this.adapter = fileListAdapter;
        this.holder = fileViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FileListAdapter fileListAdapter = this.adapter;
                DetailHost detailHost = fileListAdapter.host;
                // Opening needs an activity and an item that is an attachment, a shareable file,
                // or a PdfAwareFile while host.isBusy() is true; all other clicks are ignored.
                if (detailHost.getActivity() != null && this.holder.c() >= 0) {
                    FileItem fileItem = (FileItem) fileListAdapter.files.get(this.holder.c());
                    boolean isAttachment = fileItem instanceof AttachmentUploadable;
                    if (isAttachment || (fileItem instanceof ShareableFile) || ((fileItem instanceof PdfAwareFile) && detailHost.isBusy())) {
                        // Checks run in order: a non-attachment whose guid equals the fixed GUID
                        // constant gets an access-denied toast worded for shareable or body files;
                        // next, an item with a null file name and age 0 gets a server-issue toast;
                        // only otherwise is the file opened.
                        if (!isAttachment && TextUtils.equals(fileItem.guid, "00000000-0000-0000-0000-000000000000")) {
                            Toast.makeText(detailHost.getActivity(),
                                    fileItem instanceof ShareableFile ? R.string.error__view_attachment_access_denied
                                    : R.string.error__view_body_file_access_denied, Toast.LENGTH_LONG).show();
                        } else if (fileItem.fileName == null && fileItem.age == 0) {
                            Toast.makeText(detailHost.getActivity(), R.string.error__view_attachment_file_has_issue_from_server, Toast.LENGTH_LONG).show();
                        } else {
                            fileItem.open(detailHost.getActivity().getApplication(), new FileDownloadCallback(this.adapter, fileItem, this.holder.c()), fileItem.getFileVersion());
                        }
                    }
                }
                return;
            case 1:
                FileListAdapter fileListAdapter2 = this.adapter;
                if (this.holder.c() < 0) {
                    return;
                }
                FileItem fileItem2 = (FileItem) fileListAdapter2.files.get(this.holder.c());
                DetailHost detailHost2 = fileListAdapter2.host;
                // Download requires an activity and either a shareable file or a PdfAwareFile that
                // the host accepts through canHandle(true).
                if (detailHost2.getActivity() != null && ((fileItem2 instanceof ShareableFile) || ((fileItem2 instanceof PdfAwareFile) && detailHost2.canHandle(true)))) {
                    FileDownloadAction fileDownloadAction = new FileDownloadAction(fileListAdapter2, fileItem2, this.holder, 0);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From SDK 29 up the download starts at once; below that it starts only when
                    // the storage write permission check returns 0, and otherwise the action is
                    // handed to the host through setListener.
                    if (sdkInt >= 29) {
                        fileDownloadAction.openFile();
                    } else if (PermissionChecker.checkSelfPermission(detailHost2.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        fileDownloadAction.openFile();
                    } else {
                        detailHost2.setListener(fileDownloadAction);
                    }
                }
                return;
            default:
                DetailHost detailHost3 = this.adapter.host;
                int position = this.holder.c();
                List<FileItem> list = this.adapter.files;
                if (list != null && position >= 0) {
                    // The list is changed in place and the adapter is told about that single
                    // position before the host's clear() is called.
                    list.remove(position);
                    this.adapter.notifyItemRemoved(position);
                    detailHost3.clear();
                    return;
                }
                return;
        }
    }

    /**
     * Used for items that are not previewable; it always sets action 2, removal.
     */
    public FileListClickListener(FileListAdapter fileListAdapter, FileViewHolder fileViewHolder, FileItem fileItem) {
        this.action = 2;
        this.adapter = fileListAdapter;
        this.holder = fileViewHolder;
    }
}
