/*
 * Mirrors five onboarding layout ids of R.layout as constants of one class; each field copies the
 * R value of the same name, so a renamed or removed layout must be changed here too.
 */
package core;

import com.jaltetec.didgah.ess.R;

/** Layout resource ids under R's names. */
public abstract class LayoutRes {
    public static final int fragment_on_boarding = R.layout.fragment_on_boarding;
    public static final int list_item_on_boarding = R.layout.list_item_on_boarding;
    public static final int list_item_trial_on_boarding = R.layout.list_item_trial_on_boarding;
    public static final int list_item_trial_on_boarding_header = R.layout.list_item_trial_on_boarding_header;
    public static final int list_item_trial_on_boarding_subscription_type = R.layout.list_item_trial_on_boarding_subscription_type;
}
