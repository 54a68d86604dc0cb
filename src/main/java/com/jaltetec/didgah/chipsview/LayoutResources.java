/*
 * Holds integer layout IDs; SelectTokenAdapter passes three of them to LayoutInflater.inflate to
 * build its rows. Most fields get their value where they are declared, which makes them
 * compile-time constants. Eight are blank finals assigned in the static initializer instead, so
 * they are ordinary static fields read at run time. Nothing here is computed: every value is a
 * literal.
 */
package com.jaltetec.didgah.chipsview;

/**
 * Declared abstract so it can't be instantiated; it has no instance state, and callers read its
 * fields through the class name.
 */
public abstract class LayoutResources {
    /**
     * A field with a literal initializer is a compile-time constant, so javac copies the number
     * into every class that reads it. Changing a value here has no effect on those classes until
     * they are recompiled as well.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * Blank final with no initializer here; the compiler requires the static block below to assign
     * it exactly once.
     */
    public static final int activity_select_token;
    public static final int chip_layout;
    /**
     * Values rise in declaration order but leave gaps. For example, abc_tooltip is 2131623963 and
     * custom_dialog is 2131624000. activity_select_token (2131623987) and chip_layout
     * (2131623997), both assigned below, fall inside that gap.
     */
    public static final int custom_dialog = 2131624000;
    /**
     * This group, like the others, relies on each value being distinct; two names sharing a number
     * would inflate the same layout.
     */
    public static final int design_bottom_navigation_item = 2131624003;
    public static final int design_bottom_sheet_dialog = 2131624004;
    public static final int design_layout_snackbar = 2131624005;
    public static final int design_layout_snackbar_include = 2131624006;
    public static final int design_layout_tab_icon = 2131624007;
    public static final int design_layout_tab_text = 2131624008;
    public static final int design_menu_item_action_area = 2131624009;
    public static final int design_navigation_item = 2131624010;
    public static final int design_navigation_item_header = 2131624011;
    public static final int design_navigation_item_separator = 2131624012;
    public static final int design_navigation_item_subheader = 2131624013;
    public static final int design_navigation_menu = 2131624014;
    public static final int design_navigation_menu_item = 2131624015;
    public static final int design_text_input_end_icon = 2131624016;
    public static final int design_text_input_start_icon = 2131624017;
    /**
     * Assigned below to 2131624104 and 2131624105, next to each other, like the other blank finals
     * in this file.
     */
    public static final int fragment_select_token;
    public static final int fragment_select_token_container;
    public static final int ime_base_split_test_activity = 2131624111;
    public static final int ime_secondary_split_test_activity = 2131624112;
    /**
     * SelectTokenAdapter.onCreateViewHolder inflates this for view type 1, the group rows when the
     * adapter has groups.
     */
    public static final int list_item_group_select_token;
    /**
     * Inflated for view type 2: rows that aren't groups in an adapter that has groups.
     */
    public static final int list_item_member_of_group_select_token;
    /**
     * Inflated for every other view type; getItemViewType returns 3 for all rows when the adapter
     * has no groups.
     */
    public static final int list_item_single_select_token;
    /**
     * Names that differ only in their prefix are separate entries with separate values. For
     * example, m3_alert_dialog is 2131624162 and mtrl_alert_dialog is 2131624193, so the prefix
     * picks the layout.
     */
    public static final int m3_alert_dialog = 2131624162;
    public static final int m3_alert_dialog_actions = 2131624163;
    public static final int m3_alert_dialog_title = 2131624164;
    public static final int m3_auto_complete_simple_item = 2131624165;
    public static final int m3_navigation_menu_divider = 2131624166;
    public static final int m3_navigation_menu_subheader = 2131624167;
    public static final int m3_side_sheet_dialog = 2131624168;
    public static final int material_chip_input_combo = 2131624169;
    public static final int material_clock_display = 2131624170;
    public static final int material_clock_display_divider = 2131624171;
    public static final int material_clock_period_toggle = 2131624172;
    public static final int material_clock_period_toggle_land = 2131624173;
    public static final int material_clockface_textview = 2131624174;
    public static final int material_clockface_view = 2131624175;
    public static final int material_radial_view_group = 2131624176;
    public static final int material_textinput_timepicker = 2131624177;
    public static final int material_time_chip = 2131624178;
    public static final int material_time_input = 2131624179;
    public static final int material_timepicker = 2131624180;
    public static final int material_timepicker_dialog = 2131624181;
    public static final int material_timepicker_textinput_display = 2131624182;
    /**
     * This group continues the ascending run directly from material_timepicker_textinput_display
     * at 2131624182, with a gap before 2131624193.
     */
    public static final int mtrl_alert_dialog = 2131624193;
    public static final int mtrl_alert_dialog_actions = 2131624194;
    public static final int mtrl_alert_dialog_title = 2131624195;
    public static final int mtrl_alert_select_dialog_item = 2131624196;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624197;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624198;
    public static final int mtrl_auto_complete_simple_item = 2131624199;
    public static final int mtrl_calendar_day = 2131624200;
    public static final int mtrl_calendar_day_of_week = 2131624201;
    public static final int mtrl_calendar_days_of_week = 2131624202;
    public static final int mtrl_calendar_horizontal = 2131624203;
    public static final int mtrl_calendar_month = 2131624204;
    public static final int mtrl_calendar_month_labeled = 2131624205;
    public static final int mtrl_calendar_month_navigation = 2131624206;
    public static final int mtrl_calendar_months = 2131624207;
    public static final int mtrl_calendar_vertical = 2131624208;
    public static final int mtrl_calendar_year = 2131624209;
    public static final int mtrl_layout_snackbar = 2131624210;
    public static final int mtrl_layout_snackbar_include = 2131624211;
    public static final int mtrl_navigation_rail_item = 2131624212;
    public static final int mtrl_picker_actions = 2131624213;
    public static final int mtrl_picker_dialog = 2131624214;
    public static final int mtrl_picker_fullscreen = 2131624215;
    public static final int mtrl_picker_header_dialog = 2131624216;
    public static final int mtrl_picker_header_fullscreen = 2131624217;
    public static final int mtrl_picker_header_selection_text = 2131624218;
    public static final int mtrl_picker_header_title_text = 2131624219;
    public static final int mtrl_picker_header_toggle = 2131624220;
    public static final int mtrl_picker_text_input_date = 2131624221;
    public static final int mtrl_picker_text_input_date_range = 2131624222;
    public static final int mtrl_search_bar = 2131624223;
    public static final int mtrl_search_view = 2131624224;
    /**
     * From here on the numbering skips several values between entries, for example 2131624229 to
     * 2131624236.
     */
    public static final int notification_action = 2131624228;
    public static final int notification_action_tombstone = 2131624229;
    public static final int notification_template_custom_big = 2131624236;
    public static final int notification_template_icon_group = 2131624237;
    public static final int notification_template_part_chronometer = 2131624241;
    public static final int notification_template_part_time = 2131624242;
    /**
     * Blank final, set in the static block to 2131624243, between notification_template_part_time
     * and select_dialog_item_material.
     */
    public static final int person_layout;
    public static final int select_dialog_item_material = 2131624261;
    public static final int select_dialog_multichoice_material = 2131624262;
    public static final int select_dialog_singlechoice_material = 2131624263;
    public static final int support_simple_spinner_dropdown_item = 2131624268;

    static {
        // Runs once, when the class is first initialized. None of the eight assigned here is a
        // constant expression, so none can serve as a case label in a switch statement.
        activity_select_token = 2131623987;
        chip_layout = 2131623997;
        fragment_select_token = 2131624104;
        fragment_select_token_container = 2131624105;
        list_item_group_select_token = 2131624129;
        list_item_member_of_group_select_token = 2131624139;
        list_item_single_select_token = 2131624156;
        person_layout = 2131624243;
    }
}
