/*
 * Listens for the smart-file download started by PdfViewerFragment.refreshView and reports
 * cancellation once the fragment's view is destroyed. On completion it points the fragment's uri
 * at the downloaded temp file and calls refreshView again, which now loads the PDF.
 */
package pdfviewer;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.work.DranoBexListener;
import app.file.PdfAwareFile;

public final class FileSaveCallback extends DranoBexListener
{
    public final PdfViewerFragment fragment;
    public final PdfAwareFile file;

    public FileSaveCallback(PdfViewerFragment fragment, PdfAwareFile file)
    {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final boolean isCancelled()
    {
        return this.fragment.isViewDestroyed;
    }

    @Override
    public final void onDownloadCompleted()
    {
        if (this.fragment.E() == null)
            return;

        FragmentActivity activity = this.fragment.E();
        this.fragment.uri = activity == null ? null : Uri.fromFile(this.file.getTempFile(activity, false));
        this.fragment.refreshView();
    }
}
