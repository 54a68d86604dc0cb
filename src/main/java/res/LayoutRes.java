/*
 * Holds layout ids from R.layout under the same names, for inflating the shared screens, dialogs
 * and list rows; each constant is a resource id, not a view.
 */
package res;

/** Layout resource ids under R's names. */
public abstract class LayoutRes {
    public static final int expandable_textview = R.layout.expandable_textview;
    public static final int activity_changes_history = R.layout.activity_changes_history;
    public static final int activity_onboarding = R.layout.activity_onboarding;
    public static final int activity_voice_recorder = R.layout.activity_voice_recorder;
    public static final int bottom_sheet_dialog_audio_player = R.layout.bottom_sheet_dialog_audio_player;
    public static final int dialog_app_update = R.layout.dialog_app_update;
    public static final int dialog_input = R.layout.dialog_input;
    public static final int fragment_empty = R.layout.fragment_empty;
    /**
     * Two row layouts for actions, one for a grid and one for a list.
     */
    public static final int list_item_action_grid = R.layout.list_item_action_grid;
    public static final int list_item_action_list = R.layout.list_item_action_list;
    public static final int list_item_on_boarding = R.layout.list_item_on_boarding;
}
