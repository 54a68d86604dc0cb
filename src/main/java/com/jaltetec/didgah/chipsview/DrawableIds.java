/*
 * Each constant copies the R.drawable id of the same name. The set covers plain and selected
 * backgrounds for single chips and chip groups, up and down arrows, a back icon, and group and
 * person icons.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.ess.R;

/** Drawable resource ids of the chips package under R's names. */
public abstract class DrawableIds {
    public static final int chip_background = R.drawable.chip_background;
    public static final int chip_background_selected = R.drawable.chip_background_selected;
    public static final int chip_group_background = R.drawable.chip_group_background;
    public static final int chip_group_background_selected = R.drawable.chip_group_background_selected;
    public static final int ic_arrow_down_chips = R.drawable.ic_arrow_down_chips;
    public static final int ic_arrow_up_chips = R.drawable.ic_arrow_up_chips;
    public static final int ic_chips_view_back = R.drawable.ic_chips_view_back;
    public static final int ic_group_chips = R.drawable.ic_group_chips;
    public static final int ic_person_chips = R.drawable.ic_person_chips;
}
