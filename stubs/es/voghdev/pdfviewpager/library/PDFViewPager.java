// Stand-in for the PdfViewPager library's pager, which is not available here: a ViewPager that
// shows the pages of a pdfviewer PdfPageAdapter.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
