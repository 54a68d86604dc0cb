/*
 * Gives a few string resource ids constant names inside this package, each equal to the R.string
 * entry of the same name, so callers can use these names rather than R directly. The class holds
 * only these constants and has no behaviour.
 */
package app.common;

import com.jaltetec.didgah.ess.R;

/** String resource ids under R's names. */
public abstract class ResStrings {
    public static final int activity_settings__message_no_log_file = R.string.activity_settings__message_no_log_file;
    public static final int dialog__negative_button_title_return = R.string.dialog__negative_button_title_return;
    public static final int dialog__positive_button_title_restart_now = R.string.dialog__positive_button_title_restart_now;
    public static final int dialog__register_trial_complete = R.string.dialog__register_trial_complete;
    public static final int light_version_request_fail = R.string.light_version_request_fail;
    public static final int light_version_request_successful = R.string.light_version_request_successful;
    public static final int trial_register_failed = R.string.trial_register_failed;
}
