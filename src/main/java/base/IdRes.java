package base;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class IdRes {
    public static final int menu_navigation_drawer__item_changes_history = R.id.menu_navigation_drawer__item_changes_history;
}
