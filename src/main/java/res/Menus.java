package res;

/** Menu ids of the PDF viewer under R's names. */
public abstract class Menus {
    public static final int activity_pdf_viewer = R.menu.activity_pdf_viewer;
}
