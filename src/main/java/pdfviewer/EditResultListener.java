/*
 * Serves the PDF viewer fragment in two roles. It is the fragment result listener for the editor's
 * request key, and it is the action that runs after the save-or-share access check. A result
 * reporting a saved smart file clears the fragment's uri and deletes the local draft copy, so the
 * next refreshView of that smart file downloads it again. execute builds a download request for
 * the current file's PDF, with the URL, file name and cookie header, and hands it to a dispatcher.
 */
package pdfviewer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.util.ActionCallback;
import app.cartable.CartableDispatcher;
import app.file.PdfAwareFile;
import logging.AppLogger;
import app.network.handler.CookieHttpClient;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;

import java.io.File;

public final class EditResultListener implements FragmentResultListener, ActionCallback
{
    public final PdfViewerFragment fragment;

    public EditResultListener(PdfViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result)
    {
        // Bundle.getBoolean returns false for a missing key, so any other result leaves the viewer
        // untouched.
        boolean ckeditorSmartFileSaved = result.getBoolean("key_ckeditor_smart_file_saved");

        if (ckeditorSmartFileSaved)
        {
            this.fragment.uri = null;
            File smartDraftFile = new PdfAwareFile(this.fragment.fileId, this.fragment.fileName).getFile(this.fragment.t0());
            if (smartDraftFile != null)
            {
                // A failed delete is only logged; the uri has already been cleared either way.
                final boolean fileDeleted = smartDraftFile.delete();
                if (!fileDeleted)
                    AppLogger.getInstance().logMessage("PDFViewerFragment", "Can not delete file");
            }
        }
    }

    @Override
    public void execute()
    {
        if (!TextUtils.isEmpty(this.fragment.fileId)
                && !TextUtils.isEmpty(this.fragment.pdfFileName)
                && this.fragment.E() != null)
        {
            // The suffix is written back into the fragment field, so "report" becomes "report.pdf"
            // once and later calls find it already present.
            if (!this.fragment.pdfFileName.endsWith(".pdf"))
                this.fragment.pdfFileName += ".pdf";

            CartableDispatcher dispatcher = new CartableDispatcher(19);

            final FragmentActivity fragmentActivity = this.fragment.E();
            final String url = ServiceUrls.getDownloadPdfUrl(this.fragment.fileId);
            final String fileName = this.fragment.pdfFileName;

            // The return value is ignored, and this call is made before the static cookie header
            // is read.
            CookieHttpClient.getInstanceForContext(this.fragment.E());
            final String cookieHeader = CookieHttpClient.getCookieHeader();

            final CachedValue cachedValue = new CachedValue(url, fileName, cookieHeader);

            dispatcher.enqueueDownload(fragmentActivity, cachedValue);
        }
    }
}
