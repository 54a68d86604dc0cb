/*
 * Holds this app's string resource ids under R.string's names: screen titles, download messages
 * and preference keys.
 */
package resources;

import com.jaltetec.didgah.ess.R;

/** String resource ids under R's names. */
public abstract class ResStrings {
    public static final int activity_settings_title = R.string.activity_settings_title;
    public static final int download_file_finished_failed = R.string.download_file_finished_failed;
    public static final int download_file_open_error = R.string.download_file_open_error;
    public static final int fragment_on_boarding__header = R.string.fragment_on_boarding__header;
    /**
     * Preference keys: ids of strings whose text names a preference entry, so code reads the key
     * with getString to match an entry.
     */
    public static final int preference__privacy_policy_key = R.string.preference__privacy_policy_key;
    public static final int preference__re_config_key = R.string.preference__re_config_key;
    public static final int preference__share_log_key = R.string.preference__share_log_key;
    public static final int preference__trial_onboarding_key = R.string.preference__trial_onboarding_key;
    public static final int preference__version_key = R.string.preference__version_key;
    public static final int progress_dialog_title = R.string.progress_dialog_title;
}
