package pdfconfig;

/**
 * How a PdfPageAdapter lays out its pages: the margin, in dp, kept around each page.
 */
public final class PdfDisplayConfig {
    public final int pageMarginDp;

    public PdfDisplayConfig(int pageMarginDp) {
        this.pageMarginDp = pageMarginDp;
    }
}
