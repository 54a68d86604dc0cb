package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.ess.R;

/** Dimension resource ids of the chips package under R's names. */
public abstract class DimenIds {
    public static final int chips_extra_padding = R.dimen.chips_extra_padding;
    public static final int list_item_multi_select_token_divider_margin_margin = R.dimen.list_item_multi_select_token_divider_margin_margin;
    public static final int multi_select_button_padding_top = R.dimen.multi_select_button_padding_top;
}
