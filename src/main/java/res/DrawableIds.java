package res;

/** Drawable resource ids under R's names. */
public abstract class DrawableIds {
    public static final int ic_subscription_type_base = R.drawable.ic_subscription_type_base;
    public static final int ic_subscription_type_standard = R.drawable.ic_subscription_type_standard;
}
