/*
 * Holds layout ids for the settings screen, the trial on-boarding screen and the on-boarding
 * fragment.
 */
package resources;

import com.jaltetec.didgah.ess.R;

/** Layout resource ids under R's names. */
public abstract class LayoutRes {
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_trial_onboarding = R.layout.activity_trial_onboarding;
    public static final int fragment_on_boarding = R.layout.fragment_on_boarding;
}
