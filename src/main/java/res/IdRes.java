/*
 * Holds the view ids of the shared screens and dialogs as int constants named as in R.id, each
 * copied from R, so callers reach layout views through this class. The class is abstract and
 * declares nothing but these constants.
 */
package res;

/** View ids under R's names. */
public abstract class IdRes {
    public static final int expand_collapse = R.id.expand_collapse;
    public static final int expandable_text = R.id.expandable_text;
    public static final int activity_changes_history__content = R.id.activity_changes_history__content;
    public static final int activity_on_boarding__fragment_container = R.id.activity_on_boarding__fragment_container;
    public static final int activity_voice_recorder__frame_layout_container = R.id.activity_voice_recorder__frame_layout_container;
    /**
     * Ids of the audio player bottom sheet's controls: rewind, play and forward buttons, the seek
     * bar and the time label.
     */
    public static final int bottom_sheet_dialog_audio_player__image_button_forward = R.id.bottom_sheet_dialog_audio_player__image_button_forward;
    public static final int bottom_sheet_dialog_audio_player__image_button_play = R.id.bottom_sheet_dialog_audio_player__image_button_play;
    public static final int bottom_sheet_dialog_audio_player__image_button_rewind = R.id.bottom_sheet_dialog_audio_player__image_button_rewind;
    public static final int bottom_sheet_dialog_audio_player__seekbar_player = R.id.bottom_sheet_dialog_audio_player__seekbar_player;
    public static final int bottom_sheet_dialog_audio_player__text_view_time = R.id.bottom_sheet_dialog_audio_player__text_view_time;
    /**
     * Views of the app update dialog: a downloads spinner, the change set text and the title.
     */
    public static final int dialog_app_update__spinner_downloads = R.id.dialog_app_update__spinner_downloads;
    public static final int dialog_app_update__text_view_change_set = R.id.dialog_app_update__text_view_change_set;
    public static final int dialog_app_update__text_view_title = R.id.dialog_app_update__text_view_title;
    /**
     * The input dialog's edit text and its text input layout.
     */
    public static final int dialog_input__edit_text_input = R.id.dialog_input__edit_text_input;
    public static final int dialog_input__text_input_layout = R.id.dialog_input__text_input_layout;
    public static final int fragment_empty__image_view_icon = R.id.fragment_empty__image_view_icon;
    public static final int fragment_empty__text_view_message = R.id.fragment_empty__text_view_message;
    public static final int toolbar = R.id.toolbar;
}
