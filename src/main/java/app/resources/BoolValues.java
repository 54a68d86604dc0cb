/*
 * Holds ids of bool resources, not booleans; Resources.getBoolean reads the value for the current
 * configuration.
 */
package app.resources;

import com.jaltetec.didgah.ess.R;

/** Bool resource ids under R's names. */
public abstract class BoolValues {
    public static final int app_is_landscape = R.bool.app_is_landscape;
    public static final int device_is_tablet = R.bool.device_is_tablet;
    public static final int locale_is_rtl = R.bool.locale_is_rtl;
}
