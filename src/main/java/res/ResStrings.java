/*
 * Collects string resource ids from R.string under the same names; each value is an id to pass to
 * getString or to a setter taking a string resource, not the text itself.
 */
package res;

/** String resource ids under R's names. */
public abstract class ResStrings {
    public static final int collapsed_title = R.string.collapsed_title;
    public static final int expand_title = R.string.expand_title;
    public static final int activity_changes_history_title = R.string.activity_changes_history_title;
    public static final int activity_settings__message_create_zip_error = R.string.activity_settings__message_create_zip_error;
    public static final int activity_voice_recorder__title = R.string.activity_voice_recorder__title;
    public static final int bottom_sheet_dialog_audio_player__playback_error = R.string.bottom_sheet_dialog_audio_player__playback_error;
    public static final int bottom_sheet_dialog_audio_player__time = R.string.bottom_sheet_dialog_audio_player__time;
    /**
     * Shared dialog texts: a confirm message and the yes, no and return button titles.
     */
    public static final int dialog__message_confirm = R.string.dialog__message_confirm;
    public static final int dialog__negative_button_title_no = R.string.dialog__negative_button_title_no;
    public static final int dialog__negative_button_title_return = R.string.dialog__negative_button_title_return;
    public static final int dialog__positive_button_title_yes = R.string.dialog__positive_button_title_yes;
    /**
     * The update dialog's title and its two button titles.
     */
    public static final int dialog_app_update__button_negative_title = R.string.dialog_app_update__button_negative_title;
    public static final int dialog_app_update__button_positive_title = R.string.dialog_app_update__button_positive_title;
    public static final int dialog_app_update__title = R.string.dialog_app_update__title;
    /**
     * Texts of the biometric prompt: its negative button and the confirm-to-continue message.
     */
    public static final int dialog_biometrics__button_negative = R.string.dialog_biometrics__button_negative;
    public static final int dialog_biometrics__confirm_to_continue = R.string.dialog_biometrics__confirm_to_continue;
    public static final int dialog_input__negative_button_title = R.string.dialog_input__negative_button_title;
    public static final int dialog_input__positive_button_title = R.string.dialog_input__positive_button_title;
    /**
     * Messages for a finished download, one for failure and one for success.
     */
    public static final int download_file_finished_failed = R.string.download_file_finished_failed;
    public static final int download_file_finished_successful = R.string.download_file_finished_successful;
    /**
     * A default error message for an empty value.
     */
    public static final int error_empty_value_default = R.string.error_empty_value_default;
    public static final int fragment_ckeditor_dialog_tooltip_message = R.string.fragment_ckeditor_dialog_tooltip_message;
    public static final int fragment_voice_recorder__error_start_recorder_voice = R.string.fragment_voice_recorder__error_start_recorder_voice;
}
