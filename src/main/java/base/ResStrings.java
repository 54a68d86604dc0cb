/*
 * Republishes from R the string ids for the access, update, install and subscription dialogs and
 * their button titles; each is an int id to resolve with Context.getString.
 */
package base;

import com.jaltetec.didgah.ess.R;

/** String resource ids under R's names. */
public abstract class ResStrings {
    public static final int dialog__has_no_access = R.string.dialog__has_no_access;
    public static final int dialog__negative_button_title_no = R.string.dialog__negative_button_title_no;
    public static final int dialog__positive_button_title_confirm = R.string.dialog__positive_button_title_confirm;
    public static final int dialog__positive_button_title_yes = R.string.dialog__positive_button_title_yes;
    public static final int dialog__upgrade_standard_subscription_type = R.string.dialog__upgrade_standard_subscription_type;
    /**
     * The app-must-update and server-must-update messages are separate ids; using one in place of
     * the other shows the wrong side as out of date.
     */
    public static final int dialog_app_must_update__message = R.string.dialog_app_must_update__message;
    public static final int dialog_didgah_not_installed__message = R.string.dialog_didgah_not_installed__message;
    public static final int dialog_server_must_update__message = R.string.dialog_server_must_update__message;
    public static final int dialog_software_not_available__button_positive = R.string.dialog_software_not_available__button_positive;
    public static final int dialog_software_not_available__message = R.string.dialog_software_not_available__message;
    /**
     * The only error string here; like the others it is an id, and its wording lives in the
     * resources.
     */
    public static final int error_app_signature_invalid = R.string.error_app_signature_invalid;
}
