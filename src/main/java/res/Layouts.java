package res;

/** Layout ids of the PDF viewer under R's names. */
public abstract class Layouts {
    public static final int fragment_pdf_viewer = R.layout.fragment_pdf_viewer;
}
