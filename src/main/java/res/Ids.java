/*
 * Gathers the PDF viewer's view ids and menu item ids, each copied from R.id under the same name.
 */
package res;

/** View ids of the PDF viewer under R's names. */
public abstract class Ids {
    public static final int activity_pdf_viewer__container = R.id.activity_pdf_viewer__container;
    public static final int fragment_pdf_viewer__container = R.id.fragment_pdf_viewer__container;
    public static final int fragment_pdf_viewer__divider = R.id.fragment_pdf_viewer__divider;
    public static final int fragment_pdf_viewer__pdf_view_pager = R.id.fragment_pdf_viewer__pdf_view_pager;
    public static final int fragment_pdf_viewer__progressBar = R.id.fragment_pdf_viewer__progressBar;
    public static final int fragment_pdf_viewer__slider = R.id.fragment_pdf_viewer__slider;
    public static final int fragment_pdf_viewer__watermark_view = R.id.fragment_pdf_viewer__watermark_view;
    /**
     * These two are menu item ids, not views; Android keeps menu item ids in R.id alongside view
     * ids.
     */
    public static final int menu_activity_pdf_viewer__edit_pdf_file = R.id.menu_activity_pdf_viewer__edit_pdf_file;
    public static final int menu_activity_pdf_viewer__item_download_pdf_file = R.id.menu_activity_pdf_viewer__item_download_pdf_file;
}
