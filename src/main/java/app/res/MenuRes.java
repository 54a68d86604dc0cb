package app.res;

import com.jaltetec.didgah.ess.R;

/** Menu resource ids under R's names. */
public abstract class MenuRes {
    public static final int fragment_changes_history = R.menu.fragment_changes_history;
}
