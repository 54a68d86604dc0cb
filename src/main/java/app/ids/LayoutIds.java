/*
 * Holds layout identifiers as int constants, one per layout name, for code that refers to layouts
 * by number. Names are listed alphabetically and their values rise with them, and every value
 * shares the high half 0x7F0E. Most fields are constant expressions, but three are assigned in the
 * static block, which changes how other classes can use them.
 */
package app.ids;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static and is read
 * through the class name.
 */
public abstract class LayoutIds
{
    /**
     * Within a run each value is one above the one before. This first entry is 0x7F0E0000 and the
     * next is 0x7F0E0001, and the abc_ run ends at abc_tooltip, 0x7F0E001B, which is 27 steps on.
     */
    public static final int abc_action_bar_title_item                   = 0x7F0E0000;
    public static final int abc_action_bar_up_container                 = 0x7F0E0001;
    public static final int abc_action_menu_item_layout                 = 0x7F0E0002;
    public static final int abc_action_menu_layout                      = 0x7F0E0003;
    public static final int abc_action_mode_bar                         = 0x7F0E0004;
    public static final int abc_action_mode_close_item_material         = 0x7F0E0005;
    public static final int abc_activity_chooser_view                   = 0x7F0E0006;
    public static final int abc_activity_chooser_view_list_item         = 0x7F0E0007;
    public static final int abc_alert_dialog_button_bar_material        = 0x7F0E0008;
    public static final int abc_alert_dialog_material                   = 0x7F0E0009;
    public static final int abc_alert_dialog_title_material             = 0x7F0E000A;
    public static final int abc_cascading_menu_item_layout              = 0x7F0E000B;
    public static final int abc_dialog_title_material                   = 0x7F0E000C;
    public static final int abc_expanded_menu_layout                    = 0x7F0E000D;
    public static final int abc_list_menu_item_checkbox                 = 0x7F0E000E;
    public static final int abc_list_menu_item_icon                     = 0x7F0E000F;
    public static final int abc_list_menu_item_layout                   = 0x7F0E0010;
    public static final int abc_list_menu_item_radio                    = 0x7F0E0011;
    public static final int abc_popup_menu_header_item_layout           = 0x7F0E0012;
    public static final int abc_popup_menu_item_layout                  = 0x7F0E0013;
    public static final int abc_screen_content_include                  = 0x7F0E0014;
    public static final int abc_screen_simple                           = 0x7F0E0015;
    public static final int abc_screen_simple_overlay_action_mode       = 0x7F0E0016;
    public static final int abc_screen_toolbar                          = 0x7F0E0017;
    public static final int abc_search_dropdown_item_icons_2line        = 0x7F0E0018;
    public static final int abc_search_view                             = 0x7F0E0019;
    public static final int abc_select_dialog_material                  = 0x7F0E001A;
    public static final int abc_tooltip                                 = 0x7F0E001B;
    /**
     * The numbering jumps from 0x7F0E001B to 0x7F0E0040 and skips 36 values, so adjacent names do
     * not imply adjacent numbers. No value should be inferred from its neighbour.
     */
    public static final int custom_dialog                               = 0x7F0E0040;
    /**
     * custom_dialog is 0x7F0E0040 and this entry is 0x7F0E0043, so two values are skipped; the
     * design_ run then climbs by one up to 0x7F0E0051.
     */
    public static final int design_bottom_navigation_item               = 0x7F0E0043;
    public static final int design_bottom_sheet_dialog                  = 0x7F0E0044;
    public static final int design_layout_snackbar                      = 0x7F0E0045;
    public static final int design_layout_snackbar_include              = 0x7F0E0046;
    public static final int design_layout_tab_icon                      = 0x7F0E0047;
    public static final int design_layout_tab_text                      = 0x7F0E0048;
    public static final int design_menu_item_action_area                = 0x7F0E0049;
    public static final int design_navigation_item                      = 0x7F0E004A;
    public static final int design_navigation_item_header               = 0x7F0E004B;
    public static final int design_navigation_item_separator            = 0x7F0E004C;
    public static final int design_navigation_item_subheader            = 0x7F0E004D;
    public static final int design_navigation_menu                      = 0x7F0E004E;
    public static final int design_navigation_menu_item                 = 0x7F0E004F;
    public static final int design_text_input_end_icon                  = 0x7F0E0050;
    public static final int design_text_input_start_icon                = 0x7F0E0051;
    /**
     * From design_text_input_start_icon at 0x7F0E0051 the numbers jump to 0x7F0E00AF, skipping 93
     * values, the widest gap in the table.
     */
    public static final int ime_base_split_test_activity                = 0x7F0E00AF;
    public static final int ime_secondary_split_test_activity           = 0x7F0E00B0;
    /**
     * The m3_ run starts at 0x7F0E00E2 after 49 skipped values. It runs straight into the
     * material_ run, which begins at 0x7F0E00E9 with no gap.
     */
    public static final int m3_alert_dialog                             = 0x7F0E00E2;
    public static final int m3_alert_dialog_actions                     = 0x7F0E00E3;
    public static final int m3_alert_dialog_title                       = 0x7F0E00E4;
    public static final int m3_auto_complete_simple_item                = 0x7F0E00E5;
    public static final int m3_navigation_menu_divider                  = 0x7F0E00E6;
    public static final int m3_navigation_menu_subheader                = 0x7F0E00E7;
    public static final int m3_side_sheet_dialog                        = 0x7F0E00E8;
    public static final int material_chip_input_combo                   = 0x7F0E00E9;
    public static final int material_clock_display                      = 0x7F0E00EA;
    public static final int material_clock_display_divider              = 0x7F0E00EB;
    public static final int material_clock_period_toggle                = 0x7F0E00EC;
    public static final int material_clock_period_toggle_land           = 0x7F0E00ED;
    public static final int material_clockface_textview                 = 0x7F0E00EE;
    public static final int material_clockface_view                     = 0x7F0E00EF;
    public static final int material_radial_view_group                  = 0x7F0E00F0;
    public static final int material_textinput_timepicker               = 0x7F0E00F1;
    public static final int material_time_chip                          = 0x7F0E00F2;
    public static final int material_time_input                         = 0x7F0E00F3;
    public static final int material_timepicker                         = 0x7F0E00F4;
    public static final int material_timepicker_dialog                  = 0x7F0E00F5;
    public static final int material_timepicker_textinput_display       = 0x7F0E00F6;
    /**
     * Declared without an initializer: this blank final gets 0x7F0E00F8 in the static block, so it
     * is not a constant expression. Other classes read it at run time instead of inlining it, and
     * it cannot be used as a switch case label.
     */
    public static final int mdtp_date_picker_dialog;
    /**
     * The footer view follows at 0x7F0E00F9. No field here uses 0x7F0E00F7, which lies between the
     * timepicker text-input display and the date picker dialog.
     */
    public static final int mdtp_date_picker_footer_view                = 0x7F0E00F9;
    public static final int mdtp_date_picker_header_view                = 0x7F0E00FA;
    public static final int mdtp_date_picker_selected_date              = 0x7F0E00FB;
    public static final int mdtp_date_picker_view_animator              = 0x7F0E00FC;
    public static final int mdtp_done_button                            = 0x7F0E00FD;
    public static final int mdtp_time_header_label                      = 0x7F0E00FE;
    /**
     * Like the date picker dialog, this field and the next are blank finals. Their values,
     * 0x7F0E00FF and 0x7F0E0100, continue the run from mdtp_time_header_label at 0x7F0E00FE
     * without a gap.
     */
    public static final int mdtp_time_picker_dialog;
    public static final int mdtp_year_label_text_view;
    /**
     * The mtrl_ run picks up at 0x7F0E0101, one past the value the static block gives
     * mdtp_year_label_text_view. It climbs by one to mtrl_search_view at 0x7F0E0120, which makes
     * 32 entries.
     */
    public static final int mtrl_alert_dialog                           = 0x7F0E0101;
    public static final int mtrl_alert_dialog_actions                   = 0x7F0E0102;
    public static final int mtrl_alert_dialog_title                     = 0x7F0E0103;
    public static final int mtrl_alert_select_dialog_item               = 0x7F0E0104;
    public static final int mtrl_alert_select_dialog_multichoice        = 0x7F0E0105;
    public static final int mtrl_alert_select_dialog_singlechoice       = 0x7F0E0106;
    public static final int mtrl_auto_complete_simple_item              = 0x7F0E0107;
    /**
     * The mtrl_calendar_ entries take 0x7F0E0108 through 0x7F0E0111, ten consecutive values.
     */
    public static final int mtrl_calendar_day                           = 0x7F0E0108;
    public static final int mtrl_calendar_day_of_week                   = 0x7F0E0109;
    public static final int mtrl_calendar_days_of_week                  = 0x7F0E010A;
    public static final int mtrl_calendar_horizontal                    = 0x7F0E010B;
    public static final int mtrl_calendar_month                         = 0x7F0E010C;
    public static final int mtrl_calendar_month_labeled                 = 0x7F0E010D;
    public static final int mtrl_calendar_month_navigation              = 0x7F0E010E;
    public static final int mtrl_calendar_months                        = 0x7F0E010F;
    public static final int mtrl_calendar_vertical                      = 0x7F0E0110;
    public static final int mtrl_calendar_year                          = 0x7F0E0111;
    public static final int mtrl_layout_snackbar                        = 0x7F0E0112;
    public static final int mtrl_layout_snackbar_include                = 0x7F0E0113;
    public static final int mtrl_navigation_rail_item                   = 0x7F0E0114;
    public static final int mtrl_picker_actions                         = 0x7F0E0115;
    public static final int mtrl_picker_dialog                          = 0x7F0E0116;
    public static final int mtrl_picker_fullscreen                      = 0x7F0E0117;
    public static final int mtrl_picker_header_dialog                   = 0x7F0E0118;
    public static final int mtrl_picker_header_fullscreen               = 0x7F0E0119;
    public static final int mtrl_picker_header_selection_text           = 0x7F0E011A;
    public static final int mtrl_picker_header_title_text               = 0x7F0E011B;
    public static final int mtrl_picker_header_toggle                   = 0x7F0E011C;
    public static final int mtrl_picker_text_input_date                 = 0x7F0E011D;
    public static final int mtrl_picker_text_input_date_range           = 0x7F0E011E;
    public static final int mtrl_search_bar                             = 0x7F0E011F;
    public static final int mtrl_search_view                            = 0x7F0E0120;
    /**
     * Three values, 0x7F0E0121 through 0x7F0E0123, are skipped before the notification_ run, which
     * then climbs by one up to 0x7F0E0132.
     */
    public static final int notification_action                         = 0x7F0E0124;
    public static final int notification_action_tombstone               = 0x7F0E0125;
    public static final int notification_media_action                   = 0x7F0E0126;
    public static final int notification_media_cancel_action            = 0x7F0E0127;
    public static final int notification_template_big_media             = 0x7F0E0128;
    public static final int notification_template_big_media_custom      = 0x7F0E0129;
    public static final int notification_template_big_media_narrow      = 0x7F0E012A;
    public static final int notification_template_big_media_narrow_custom = 0x7F0E012B;
    public static final int notification_template_custom_big            = 0x7F0E012C;
    public static final int notification_template_icon_group            = 0x7F0E012D;
    public static final int notification_template_lines_media           = 0x7F0E012E;
    public static final int notification_template_media                 = 0x7F0E012F;
    public static final int notification_template_media_custom          = 0x7F0E0130;
    public static final int notification_template_part_chronometer      = 0x7F0E0131;
    public static final int notification_template_part_time             = 0x7F0E0132;
    /**
     * After notification_template_part_time at 0x7F0E0132, the numbering skips 18 values to reach
     * 0x7F0E0145.
     */
    public static final int select_dialog_item_material                 = 0x7F0E0145;
    public static final int select_dialog_multichoice_material          = 0x7F0E0146;
    public static final int select_dialog_singlechoice_material         = 0x7F0E0147;
    /**
     * The last entry skips the four values 0x7F0E0148 through 0x7F0E014B after
     * select_dialog_singlechoice_material, so the highest identifier here is 0x7F0E014C.
     */
    public static final int support_simple_spinner_dropdown_item        = 0x7F0E014C;

    /**
     * Runs once, when LayoutIds is initialized. The three fields it assigns are not constant
     * variables, so reading any of them from another class triggers this initialization; reading
     * one of the constant fields does not. The values fill slots 0x7F0E00F8, 0x7F0E00FF and
     * 0x7F0E0100, which keeps values rising in name order.
     */
    static
    {
        mdtp_date_picker_dialog   = 0x7F0E00F8;
        mdtp_time_picker_dialog   = 0x7F0E00FF;
        mdtp_year_label_text_view = 0x7F0E0100;
    }
}
