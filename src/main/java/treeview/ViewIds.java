/*
 * Collects integer view IDs as static constants for the tree rows and for support-library views.
 * Most are initialised where they are declared, which makes them compile-time constants that are
 * copied into the code that reads them. The six list_item_* IDs are blank finals assigned in the
 * static block, so readers such as ParentViewHolder fetch them from this class at run time, after
 * that block has run.
 */
package treeview;

/**
 * View resource IDs for the tree view rows and the support library views.
 */
public abstract class ViewIds {

    /**
     * These five sit outside the alphabetical order of the rest; declaration order has no effect
     * on the values.
     */
    public static final int chronometer = 2131427512;
    public static final int info = 2131428579;
    public static final int line3 = 2131428594;
    public static final int normal = 2131429006;
    public static final int notification_main_column_container = 2131429010;
    /**
     * The custom action IDs rise by one in the text order of their names, not by numeric suffix:
     * _1 is 2131427346 and _10 is 2131427347, while _2 follows _19 at 2131427357.
     */
    public static final int accessibility_action_clickable_span = 2131427344;
    public static final int accessibility_custom_action_0 = 2131427345;
    public static final int accessibility_custom_action_1 = 2131427346;
    public static final int accessibility_custom_action_10 = 2131427347;
    public static final int accessibility_custom_action_11 = 2131427348;
    public static final int accessibility_custom_action_12 = 2131427349;
    public static final int accessibility_custom_action_13 = 2131427350;
    public static final int accessibility_custom_action_14 = 2131427351;
    public static final int accessibility_custom_action_15 = 2131427352;
    public static final int accessibility_custom_action_16 = 2131427353;
    public static final int accessibility_custom_action_17 = 2131427354;
    public static final int accessibility_custom_action_18 = 2131427355;
    public static final int accessibility_custom_action_19 = 2131427356;
    public static final int accessibility_custom_action_2 = 2131427357;
    public static final int accessibility_custom_action_20 = 2131427358;
    public static final int accessibility_custom_action_21 = 2131427359;
    public static final int accessibility_custom_action_22 = 2131427360;
    public static final int accessibility_custom_action_23 = 2131427361;
    public static final int accessibility_custom_action_24 = 2131427362;
    public static final int accessibility_custom_action_25 = 2131427363;
    public static final int accessibility_custom_action_26 = 2131427364;
    public static final int accessibility_custom_action_27 = 2131427365;
    public static final int accessibility_custom_action_28 = 2131427366;
    public static final int accessibility_custom_action_29 = 2131427367;
    public static final int accessibility_custom_action_3 = 2131427368;
    public static final int accessibility_custom_action_30 = 2131427369;
    public static final int accessibility_custom_action_31 = 2131427370;
    public static final int accessibility_custom_action_4 = 2131427371;
    public static final int accessibility_custom_action_5 = 2131427372;
    public static final int accessibility_custom_action_6 = 2131427373;
    public static final int accessibility_custom_action_7 = 2131427374;
    public static final int accessibility_custom_action_8 = 2131427375;
    public static final int accessibility_custom_action_9 = 2131427376;
    public static final int action_bar = 2131427381;
    public static final int action_bar_activity_content = 2131427382;
    public static final int action_bar_container = 2131427383;
    public static final int action_bar_root = 2131427384;
    public static final int action_bar_spinner = 2131427385;
    public static final int action_bar_subtitle = 2131427386;
    public static final int action_bar_title = 2131427387;
    public static final int action_container = 2131427388;
    public static final int action_context_bar = 2131427389;
    public static final int action_divider = 2131427390;
    public static final int action_image = 2131427391;
    public static final int action_menu_divider = 2131427392;
    public static final int action_menu_presenter = 2131427393;
    public static final int action_mode_bar = 2131427394;
    public static final int action_mode_bar_stub = 2131427395;
    public static final int action_mode_close_button = 2131427396;
    public static final int action_text = 2131427397;
    public static final int actions = 2131427398;
    public static final int activity_chooser_view_content = 2131427404;
    public static final int add = 2131427445;
    public static final int alertTitle = 2131427449;
    public static final int async = 2131427465;
    public static final int blocking = 2131427480;
    public static final int buttonPanel = 2131427492;
    public static final int checkbox = 2131427510;
    public static final int checked = 2131427511;
    public static final int container = 2131427528;
    public static final int content = 2131427529;
    public static final int contentPanel = 2131427530;
    public static final int custom = 2131427538;
    public static final int customPanel = 2131427539;
    public static final int decor_content_parent = 2131427553;
    public static final int default_activity_button = 2131427554;
    public static final int dialog_button = 2131427578;
    public static final int edit_query = 2131427700;
    public static final int edit_text_id = 2131427701;
    public static final int expand_activities_button = 2131427714;
    public static final int expanded_menu = 2131427719;
    public static final int forever = 2131427738;
    public static final int fragment_container_view_tag = 2131427893;
    public static final int group_divider = 2131428550;
    public static final int hide_ime_id = 2131428557;
    public static final int home = 2131428559;
    public static final int icon = 2131428567;
    public static final int icon_group = 2131428569;
    public static final int image = 2131428574;
    public static final int italic = 2131428583;
    public static final int item_touch_helper_previous_elevation = 2131428584;
    public static final int line1 = 2131428593;
    public static final int listMode = 2131428596;
    public static final int list_item = 2131428597;
    /**
     * These six are declared without a value, so Java requires each one to be assigned exactly
     * once in the static block below.
     */
    public static final int list_item_child__image_view_type;
    public static final int list_item_child__text_view_title;
    /**
     * ParentViewHolder looks up these four parent-row IDs with findViewById when it is
     * constructed.
     */
    public static final int list_item_parent__image_view_expand;
    public static final int list_item_parent__image_view_type;
    public static final int list_item_parent__text_view_count;
    public static final int list_item_parent__text_view_title;
    public static final int message = 2131428947;
    public static final int multiply = 2131428982;
    public static final int none = 2131429005;
    public static final int notification_background = 2131429008;
    public static final int notification_main_column = 2131429009;
    public static final int off = 2131429011;
    public static final int on = 2131429013;
    public static final int parentPanel = 2131429040;
    public static final int progress_circular = 2131429055;
    public static final int progress_horizontal = 2131429056;
    public static final int radio = 2131429058;
    public static final int report_drawn = 2131429062;
    public static final int right_icon = 2131429067;
    public static final int right_side = 2131429068;
    public static final int screen = 2131429077;
    public static final int scrollIndicatorDown = 2131429079;
    public static final int scrollIndicatorUp = 2131429080;
    public static final int scrollView = 2131429081;
    public static final int search_badge = 2131429083;
    public static final int search_bar = 2131429084;
    public static final int search_button = 2131429085;
    public static final int search_close_btn = 2131429086;
    public static final int search_edit_frame = 2131429087;
    public static final int search_go_btn = 2131429088;
    public static final int search_mag_icon = 2131429089;
    public static final int search_plate = 2131429090;
    public static final int search_src_text = 2131429091;
    public static final int search_voice_btn = 2131429092;
    public static final int select_dialog_listview = 2131429095;
    public static final int shortcut = 2131429101;
    public static final int spacer = 2131429116;
    public static final int special_effects_controller_view_tag = 2131429117;
    public static final int split_action_bar = 2131429122;
    public static final int src_atop = 2131429127;
    public static final int src_in = 2131429128;
    public static final int src_over = 2131429129;
    public static final int submenuarrow = 2131429141;
    public static final int submit_area = 2131429142;
    public static final int tabMode = 2131429146;
    public static final int tag_accessibility_actions = 2131429147;
    public static final int tag_accessibility_clickable_spans = 2131429148;
    public static final int tag_accessibility_heading = 2131429149;
    public static final int tag_accessibility_pane_title = 2131429150;
    public static final int tag_on_apply_window_listener = 2131429151;
    public static final int tag_on_receive_content_listener = 2131429152;
    public static final int tag_on_receive_content_mime_types = 2131429153;
    public static final int tag_screen_reader_focusable = 2131429154;
    public static final int tag_state_description = 2131429155;
    public static final int tag_transition_group = 2131429156;
    public static final int tag_unhandled_key_event_manager = 2131429157;
    public static final int tag_unhandled_key_listeners = 2131429158;
    public static final int tag_window_insets_animation_callback = 2131429159;
    public static final int text = 2131429161;
    public static final int text2 = 2131429162;
    public static final int textSpacerNoButtons = 2131429164;
    public static final int textSpacerNoTitle = 2131429165;
    public static final int time = 2131429178;
    public static final int title = 2131429184;
    public static final int titleDividerNoCustom = 2131429185;
    public static final int title_template = 2131429186;
    public static final int topPanel = 2131429190;
    public static final int unchecked = 2131429204;
    public static final int uniform = 2131429205;
    public static final int up = 2131429207;
    public static final int view_tree_lifecycle_owner = 2131429214;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131429215;
    public static final int view_tree_saved_state_registry_owner = 2131429216;
    public static final int view_tree_view_model_store_owner = 2131429217;
    public static final int visible_removing_fragment_view_tag = 2131429219;
    public static final int wrap_content = 2131429226;

    static {
        // The order of these assignments does not matter. Because these values are not constants,
        // a change here reaches readers without rebuilding them, unlike the inline IDs above.
        list_item_parent__image_view_type = 2131428778;
        list_item_parent__image_view_expand = 2131428777;
        list_item_parent__text_view_count = 2131428779;
        list_item_parent__text_view_title = 2131428780;
        list_item_child__image_view_type = 2131428609;
        list_item_child__text_view_title = 2131428610;
    }
}
