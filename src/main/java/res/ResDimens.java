package res;

/** Dimension resource ids under R's names. */
public abstract class ResDimens {
    public static final int content_text_view_default_text_size = R.dimen.content_text_view_default_text_size;
}
