package app.res;

import com.jaltetec.didgah.ess.R;

/** Dimension resource ids under R's names. */
public abstract class ResDimens {
    public static final int navigation_drawer_header__padding_top_extra = R.dimen.navigation_drawer_header__padding_top_extra;
}
