/*
 * Gives drawable resources fixed int ids as named constants, listed in name order with values that
 * rise in that same order. As with the animator constants, the class is abstract and holds only
 * static final ints. It cannot be instantiated directly, and each value is inlined into the
 * classes that read it.
 */
package app.resourceids;

public abstract class DrawableResourceIds {
    /**
     * The values in this first stretch are not consecutive. They climb with the names but skip
     * numbers between many neighbours, so an id cannot be worked out from the one before it.
     */
    public static final int avd_hide_password = 2131230839;
    public static final int avd_show_password = 2131230840;
    public static final int design_fab_background = 2131230890;
    public static final int design_ic_visibility = 2131230891;
    public static final int design_ic_visibility_off = 2131230892;
    public static final int design_password_eye = 2131230893;
    public static final int design_snackbar_background = 2131230894;
    public static final int ic_arrow_back_black_24 = 2131230906;
    public static final int ic_clear_black_24 = 2131230934;
    public static final int ic_clock_black_24dp = 2131230935;
    public static final int ic_expand_less_22px = 2131230968;
    public static final int ic_expand_more_22px = 2131230969;
    public static final int ic_keyboard_black_24dp = 2131231016;
    /**
     * These three entries take consecutive values.
     */
    public static final int ic_m3_chip_check = 2131231028;
    public static final int ic_m3_chip_checked_circle = 2131231029;
    public static final int ic_m3_chip_close = 2131231030;
    /**
     * These five entries take consecutive values.
     */
    public static final int ic_mtrl_arrow_circle = 2131231043;
    public static final int ic_mtrl_checked_circle = 2131231044;
    public static final int ic_mtrl_chip_checked_black = 2131231045;
    public static final int ic_mtrl_chip_checked_circle = 2131231046;
    public static final int ic_mtrl_chip_close_circle = 2131231047;
    public static final int ic_search_black_24 = 2131231097;
    /**
     * From here through material_ic_menu_arrow_up_black_24dp, the values are consecutive, one
     * higher per entry.
     */
    public static final int m3_avd_hide_password = 2131231132;
    public static final int m3_avd_show_password = 2131231133;
    public static final int m3_bottom_sheet_drag_handle = 2131231134;
    public static final int m3_password_eye = 2131231135;
    public static final int m3_popupmenu_background_overlay = 2131231136;
    public static final int m3_radiobutton_ripple = 2131231137;
    public static final int m3_selection_control_ripple = 2131231138;
    public static final int m3_split_button_chevron_avd = 2131231139;
    public static final int m3_tabs_background = 2131231140;
    public static final int m3_tabs_line_indicator = 2131231141;
    public static final int m3_tabs_rounded_line_indicator = 2131231142;
    public static final int m3_tabs_transparent_background = 2131231143;
    public static final int material_cursor_drawable = 2131231144;
    public static final int material_ic_calendar_black_24dp = 2131231145;
    public static final int material_ic_clear_black_24dp = 2131231146;
    public static final int material_ic_edit_black_24dp = 2131231147;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231148;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231149;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231150;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231151;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231152;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231153;
    /**
     * Two numbers are skipped before this entry. From here to navigation_empty_icon, the values
     * again rise by one per entry, 38 entries in all.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231156;
    public static final int mtrl_checkbox_button = 2131231157;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231158;
    public static final int mtrl_checkbox_button_icon = 2131231159;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231160;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231161;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231162;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231163;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231164;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231165;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231166;
    public static final int mtrl_dialog_background = 2131231167;
    public static final int mtrl_dropdown_arrow = 2131231168;
    public static final int mtrl_ic_arrow_drop_down = 2131231169;
    public static final int mtrl_ic_arrow_drop_up = 2131231170;
    public static final int mtrl_ic_cancel = 2131231171;
    public static final int mtrl_ic_check_mark = 2131231172;
    public static final int mtrl_ic_checkbox_checked = 2131231173;
    public static final int mtrl_ic_checkbox_unchecked = 2131231174;
    public static final int mtrl_ic_error = 2131231175;
    public static final int mtrl_ic_indeterminate = 2131231176;
    public static final int mtrl_navigation_bar_item_background = 2131231177;
    public static final int mtrl_popupmenu_background = 2131231178;
    public static final int mtrl_popupmenu_background_overlay = 2131231179;
    public static final int mtrl_switch_thumb = 2131231180;
    public static final int mtrl_switch_thumb_checked = 2131231181;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231182;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231183;
    public static final int mtrl_switch_thumb_pressed = 2131231184;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231185;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231186;
    public static final int mtrl_switch_thumb_unchecked = 2131231187;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231188;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231189;
    public static final int mtrl_switch_track = 2131231190;
    public static final int mtrl_switch_track_decoration = 2131231191;
    public static final int mtrl_tabs_default_indicator = 2131231192;
    /**
     * This entry has the highest value in the class.
     */
    public static final int navigation_empty_icon = 2131231193;
}
