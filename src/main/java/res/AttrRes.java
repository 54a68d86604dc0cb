package res;

/** Attribute resource ids under R's names. */
public abstract class AttrRes {
    public static final int colorAccent = R.attr.colorAccent;
    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int colorPrimaryDark = R.attr.colorPrimaryDark;
}
