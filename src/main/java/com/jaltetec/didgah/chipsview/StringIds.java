package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.ess.R;

/** String resource ids of the chips package under R's names. */
public abstract class StringIds {
    public static final int fragment_select_token__list_empty_message = R.string.fragment_select_token__list_empty_message;
    public static final int select_token__group_tab_title = R.string.select_token__group_tab_title;
    public static final int select_token__single_tab_title = R.string.select_token__single_tab_title;
}
