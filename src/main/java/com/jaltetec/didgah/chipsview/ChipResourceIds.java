/*
 * Integer resource ids kept as named static constants for the chip code.
 */
package com.jaltetec.didgah.chipsview;

public abstract class ChipResourceIds {

    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    public static final int mtrl_btn_textappearance_all_caps = 2131034123;

    /**
     * Set in the static block, so these are not compile-time constants.
     */
    public static final int isRtl;
    public static final int locale_is_rtl;

    static {
        isRtl = 2131034120;
        locale_is_rtl = 2131034122;
    }
}
