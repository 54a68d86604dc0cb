/*
 * Adapter for a host screen's files: it counts and binds FileItem rows through FileViewHolder and
 * connects row and icon clicks to FileListClickListener. It also owns the single ProgressDialog
 * and the dismissedByUser flag shared by every FileDownloadCallback it creates, so all downloads
 * from this list report through one dialog.
 */
package app.files;

import android.view.View;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.p1_2;

import app.R;
import app.file.AttachmentRemovable;
import app.file.AttachmentUploadable;
import app.file.BodyFileRemovable;
import app.file.FileItem;
import app.file.PdfAwareFile;
import app.file.ShareableFile;
import util.ListUtils;

import host.DetailHost;

import java.util.Iterator;
import java.util.List;

public final class FileListAdapter extends l0_2 {
    public final DetailHost host;
    public List files;
    public ProgressDialog progressDialog;
    public boolean dismissedByUser;

    /**
     * A null list is accepted and counts as empty; each PdfAwareFile gets initFileType once here,
     * before any binding.
     */
    public FileListAdapter(DetailHost host, List list) {
        this.host = host;
        host.getActivity();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                FileItem fileItem = (FileItem) it.next();
                if (fileItem instanceof PdfAwareFile) {
                    ((PdfAwareFile) fileItem).initFileType();
                }
            }
        }
        this.files = list;
    }

    /**
     * Does nothing without an activity. The dialog is created once per adapter and then reused;
     * each call resets it to indeterminate, sets the title and the formatted file name, shows it
     * if it is hidden, and sets progress to 0.
     */
    public static void showProgressDialog(FileListAdapter fileListAdapter, FileItem fileItem, int titleRes) {
        DetailHost detailHost = fileListAdapter.host;
        if (detailHost.getActivity() != null) {
            if (fileListAdapter.progressDialog == null) {
                ProgressDialog progressDialog = new ProgressDialog(fileListAdapter.host.getActivity());
                fileListAdapter.progressDialog = progressDialog;
                progressDialog.setCanceledOnTouchOutside(false);
                fileListAdapter.progressDialog.setProgressStyle(1);
                fileListAdapter.progressDialog.setProgressNumberFormat(null);
                // Any dismissal of this dialog, by the user or by code, sets dismissedByUser
                // through DialogDismissListener type 0.
                fileListAdapter.progressDialog.setOnDismissListener(new DialogDismissListener(0, fileListAdapter));
            }
            fileListAdapter.progressDialog.setIndeterminate(true);
            fileListAdapter.progressDialog.setTitle(ListUtils.getString(detailHost.getActivity(), titleRes));
            fileListAdapter.progressDialog.setMessage(ListUtils.formatFileName(detailHost.getActivity(), fileItem.fileName));
            if (!fileListAdapter.progressDialog.isShowing()) {
                // An exception from show is swallowed, so a failed show leaves the dialog hidden
                // while the work goes on.
                try {
                    fileListAdapter.progressDialog.show();
                } catch (Exception ignored) {
                }
            }
            fileListAdapter.progressDialog.setProgress(0);
        }
    }

    @Override
    public final int b() {
        List list = this.files;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void j(p1_2 viewHolder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        FileItem fileItem = (FileItem) this.files.get(position);
        // Removable, uploadable and shareable items are bound with the download icon allowed; a
        // PdfAwareFile asks the host through canHandle(false); other item kinds are not bound
        // here.
        if ((fileItem instanceof AttachmentRemovable) || (fileItem instanceof AttachmentUploadable) || (fileItem instanceof BodyFileRemovable)) {
            fileViewHolder.bind(this.host.getActivity(), fileItem, true);
        } else if (fileItem instanceof ShareableFile) {
            fileViewHolder.bind(this.host.getActivity(), fileItem, true);
        } else if (fileItem instanceof PdfAwareFile) {
            fileViewHolder.bind(this.host.getActivity(), fileItem, this.host.canHandle(false));
        }
        fileViewHolder.a.setOnClickListener(new FileListClickListener(this, fileViewHolder, 0));
        ImageView imageView = fileViewHolder.downloadView;
        imageView.setVisibility(View.VISIBLE);
        // The icon serves as either a download or a remove button: a previewable item gets back
        // the original drawable saved in the tag and click action 1, while any other item shows
        // ic_remove and removes its row when clicked.
        if (fileItem.isPreviewable()) {
            imageView.setImageDrawable((Drawable) imageView.getTag());
            imageView.setOnClickListener(new FileListClickListener(this, fileViewHolder, 1));
            return;
        }
        imageView.setImageResource(R.drawable.ic_remove);
        imageView.setOnClickListener(new FileListClickListener(this, fileViewHolder, fileItem));
    }

    @Override
    public final p1_2 k(ViewGroup viewGroup, int viewType) {
        FileViewHolder fileViewHolder = new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.didgah_file_list_item_file, viewGroup, false));
        // The layout's original drawable is kept in the tag because binding may replace it with
        // ic_remove on a holder that is later reused.
        fileViewHolder.downloadView.setTag(fileViewHolder.downloadView.getDrawable());
        return fileViewHolder;
    }
}
