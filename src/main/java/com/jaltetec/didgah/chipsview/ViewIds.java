/*
 * Re-exports the app's R view ids under their R names, so the chips package's code, such as
 * TokenCompleteTextView's buildChipView, finds its views through these constants instead of
 * importing R directly.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.ess.R;

/** View resource ids of the chips package under R's names. */
public abstract class ViewIds {
    public static final int activity_select_token__fragment_container = R.id.activity_select_token__fragment_container;
    public static final int activity_select_token__toolbar = R.id.activity_select_token__toolbar;
    /**
     * buildChipView casts the view found under this id in chip_layout to ImageView and sets the
     * token's icon resource on it, so that view must stay an ImageView or the cast fails.
     */
    public static final int chip_layout__image_view_icon = R.id.chip_layout__image_view_icon;
    /**
     * buildChipView casts the view found under this id to TextView and writes the token's label
     * into it; the chip's ChipSpan draws that view.
     */
    public static final int chip_layout__text_view_label = R.id.chip_layout__text_view_label;
    public static final int fragment_select_token__empty_text_view = R.id.fragment_select_token__empty_text_view;
    public static final int fragment_select_token__list = R.id.fragment_select_token__list;
    public static final int fragment_select_token__list_container = R.id.fragment_select_token__list_container;
    public static final int fragment_select_token_container__search_view = R.id.fragment_select_token_container__search_view;
    public static final int fragment_select_token_container__search_view_container = R.id.fragment_select_token_container__search_view_container;
    public static final int fragment_select_token_container__tab_layout = R.id.fragment_select_token_container__tab_layout;
    public static final int fragment_select_token_container__view_pager = R.id.fragment_select_token_container__view_pager;
    public static final int list_item_select_token__checkbox = R.id.list_item_select_token__checkbox;
    public static final int list_item_select_token__expand_collapse_indicator = R.id.list_item_select_token__expand_collapse_indicator;
    public static final int list_item_select_token__icon = R.id.list_item_select_token__icon;
    public static final int list_item_select_token__receiver_name = R.id.list_item_select_token__receiver_name;
    public static final int menu_fragment_multi_select_token__item_done = R.id.menu_fragment_multi_select_token__item_done;
    public static final int name = R.id.name;
}
