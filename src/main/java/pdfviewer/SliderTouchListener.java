package pdfviewer;

/**
 * Holds the fragment only; loadPdf registers it on the slider.
 */
public final class SliderTouchListener
{
    public final PdfViewerFragment fragment;

    public SliderTouchListener(PdfViewerFragment fragment)
    {
        this.fragment = fragment;
    }
}
