/*
 * Shows a horizontal strip of file attachments backed only by a FileListAdapter, which the view
 * also keeps in its adapter field. setDataSet replaces the whole list after preparing PDF-aware
 * items, while addFiles and addFile append selected files as AttachmentUploadable entries after an
 * optional cumulative size check. Every data method silently does nothing until an adapter has
 * been set.
 */
package com.jaltetec.didgah.didgahfile.view;

import com.jaltetec.didgah.didgahfile.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.file.FileItem;
import app.file.AttachmentUploadable;
import app.file.PdfAwareFile;
import app.files.FileListAdapter;

import host.DetailHost;

import util.ListUtils;
import utils.SelectedFile;

import java.util.ArrayList;
import java.util.List;

public class FileRecyclerView extends RecyclerView {

    public FileListAdapter adapter;

    public FileRecyclerView(@NonNull Context context) {

        this(context, null);
    }

    public FileRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public FileRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init();
    }

    public FileListAdapter getFileAdapter() {

        return (FileListAdapter) getAdapter();
    }

    public void setFileAdapter(DetailHost host, List<FileItem> items) {

        setAdapter(new FileListAdapter(host, items));
    }

    private void init() {

        // Horizontal and not reversed; fixed size tells RecyclerView that content changes never
        // resize the view itself.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {

        // A null adapter also fails this check, so this override rejects it; the field and the
        // superclass always receive the same instance.
        if (!(adapter instanceof FileListAdapter))
            throw new IllegalArgumentException("Adapter must be instance of FileAdapter");
        this.adapter = (FileListAdapter) adapter;
        super.setAdapter(adapter);
    }

    public void setDataSet(List<FileItem> items) {

        FileListAdapter adapter = this.adapter;
        if (adapter != null) {
            if (items != null) {

                // Each PDF-aware item gets its file type initialised before the adapter sees it; a
                // null list skips this but is still assigned, followed by a full refresh.
                for (FileItem item : items) {
                    if (item instanceof PdfAwareFile) {

                        PdfAwareFile pdfItem = (((PdfAwareFile) item));
                        pdfItem.initFileType();
                    }
                }
            }
            adapter.files = items;
            adapter.notifyDataSetChanged();
        }
    }

    public final void addFiles(int maxFileSize, List items) {

        if (adapter != null && items != null) {

            List<FileItem> adapterItems = adapter.files;
            // maxFileSize is in kilobytes; 0 disables the check
            if (!ListUtils.isEmpty(items) && maxFileSize != 0) {
                // The running total starts with the sizes already in the adapter, then adds each
                // selection in order; once it passes maxFileSize*1024 bytes the toast shows and
                // the whole batch is dropped. Example: limit 500 gives 512000, and existing 300000
                // plus a 250000 selection reaches 550000, so nothing is added.
                long totalAdapterItemsFileSize = 0;

                if (adapterItems != null) {
                    for (FileItem item : adapterItems) {
                        totalAdapterItemsFileSize += item.fileSize;
                    }
                }
                for (SelectedFile selectedFile : (List<SelectedFile>) items) {
                    totalAdapterItemsFileSize += selectedFile.size;
                    boolean isValidFileSize = (totalAdapterItemsFileSize) <= (maxFileSize * 1024L);
                    if (!isValidFileSize) {

                        Toast.makeText(getContext(), R.string.fragment_draft_send__message_invalid_file_size, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            FileListAdapter fileAdapter = adapter;
            if (!ListUtils.isEmpty(items)) {
                if (fileAdapter.files == null) {
                    fileAdapter.files = new ArrayList<>();
                }
                ArrayList<FileItem> addedItems = new ArrayList<>();
                // Elements must be SelectedFile; a null element still becomes an entry, just
                // without name and size.
                for (SelectedFile selectedFile : (List<SelectedFile>) items) {
                    AttachmentUploadable item = new AttachmentUploadable();
                    item.attachment = selectedFile;
                    if (selectedFile != null) {
                        item.fileName = selectedFile.fileName;
                        item.fileSize = (int) selectedFile.size;
                    }
                    fileAdapter.files.add(item);
                    addedItems.add(item);
                }
                // New entries sit at the tail: 3 existing plus 2 added gives size 5, start 3,
                // count 2.
                int positionStart = fileAdapter.files.size() - items.size();
                int itemCount = items.size();
                fileAdapter.notifyItemRangeInserted(positionStart, itemCount);
                fileAdapter.host.clear();
            }
            // Runs after any accepted call, even with an empty list, but not after a rejected size
            // check.
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * A null file becomes a null list, which addFiles ignores without scrolling.
     */
    public final void addFile(SelectedFile file, int maxFileSize) {
        List<SelectedFile> selectedFiles = null;
        if (file != null) {

            selectedFiles = new ArrayList<SelectedFile>();
            selectedFiles.add(file);
        }
        addFiles(maxFileSize, selectedFiles);
    }
}
