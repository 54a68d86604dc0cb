/*
 * Holds int identifiers of layout resources as static constants, which the tree adapter reads when
 * it inflates rows. The class is abstract and has only static members, so callers read the fields
 * directly and never create an instance. Most values are fixed where they are declared. The two
 * list-item layouts are instead assigned in a static initializer.
 */
package treeview;

public abstract class LayoutRes
{
    public static final int abc_action_bar_title_item = 0x7f0e0000;
    public static final int abc_action_bar_up_container = 0x7f0e0001;
    public static final int abc_action_menu_item_layout = 0x7f0e0002;
    public static final int abc_action_menu_layout = 0x7f0e0003;
    public static final int abc_action_mode_bar = 0x7f0e0004;
    public static final int abc_action_mode_close_item_material = 0x7f0e0005;
    public static final int abc_activity_chooser_view = 0x7f0e0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
    public static final int abc_alert_dialog_material = 0x7f0e0009;
    public static final int abc_alert_dialog_title_material = 0x7f0e000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
    public static final int abc_dialog_title_material = 0x7f0e000c;
    public static final int abc_expanded_menu_layout = 0x7f0e000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
    public static final int abc_list_menu_item_icon = 0x7f0e000f;
    public static final int abc_list_menu_item_layout = 0x7f0e0010;
    public static final int abc_list_menu_item_radio = 0x7f0e0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
    public static final int abc_popup_menu_item_layout = 0x7f0e0013;
    public static final int abc_screen_content_include = 0x7f0e0014;
    public static final int abc_screen_simple = 0x7f0e0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
    public static final int abc_screen_toolbar = 0x7f0e0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
    public static final int abc_search_view = 0x7f0e0019;
    public static final int abc_select_dialog_material = 0x7f0e001a;
    public static final int abc_tooltip = 0x7f0e001b;
    public static final int custom_dialog = 0x7f0e0040;
    public static final int ime_base_split_test_activity = 0x7f0e00af;
    public static final int ime_secondary_split_test_activity = 0x7f0e00b0;
    /**
     * Declared blank final and assigned in the static block below. With no initializer here it is
     * not a compile-time constant, so other classes read it at run time instead of inlining the
     * number, and it cannot be used as a switch case label.
     */
    public static final int list_item_child;
    /**
     * Uses the same blank-final arrangement as list_item_child; TreeAdapter inflates this layout
     * for every row whose view type is 0.
     */
    public static final int list_item_parent;
    public static final int notification_action = 0x7f0e0124;
    public static final int notification_action_tombstone = 0x7f0e0125;
    public static final int notification_template_custom_big = 0x7f0e012c;
    public static final int notification_template_icon_group = 0x7f0e012d;
    public static final int notification_template_part_chronometer = 0x7f0e0131;
    public static final int notification_template_part_time = 0x7f0e0132;
    public static final int select_dialog_item_material = 0x7f0e0145;
    public static final int select_dialog_multichoice_material = 0x7f0e0146;
    public static final int select_dialog_singlechoice_material = 0x7f0e0147;
    public static final int support_simple_spinner_dropdown_item = 0x7f0e014c;

    /**
     * Runs once when the class is first initialized, so both list-item fields hold their values
     * before any code can read them through this class.
     */
    static
    {
        list_item_child = 0x7f0e00b4;
        list_item_parent = 0x7f0e00d0;
    }
}
