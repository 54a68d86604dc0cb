package pdfloading;

import android.util.Log;

/**
 * Hears of a PDF that cannot be opened or a page that cannot be drawn; the pager then shows the
 * pages it could draw.
 */
public class PdfPageLoaderListener {
    public void onPdfError(Throwable error) {
        Log.w("PdfPageAdapter", "PDF could not be rendered", error);
    }
}
