package res;

/** Bool resource ids under R's names. */
public abstract class BoolRes {
    public static final int device_is_tablet = R.bool.device_is_tablet;
    public static final int locale_is_rtl = R.bool.locale_is_rtl;
}
