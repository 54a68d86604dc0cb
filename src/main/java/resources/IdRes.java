/*
 * Holds the settings and trial on-boarding container ids and the toolbar id, copied from this
 * app's R.id.
 */
package resources;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class IdRes {
    public static final int activity_settings__content = R.id.activity_settings__content;
    public static final int activity_trial_on_boarding__fragment_container = R.id.activity_trial_on_boarding__fragment_container;
    public static final int toolbar = R.id.toolbar;
}
