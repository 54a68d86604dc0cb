package app.common;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class IdRes {
    public static final int navigation_view_divider = R.id.navigation_view_divider;
}
