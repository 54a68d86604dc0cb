/*
 * Republishes the ActionBottomSheetFab attribute set for reading styled attributes.
 */
package base;

import com.jaltetec.didgah.ess.R;

/** Styleable ids under R's names. */
public abstract class StyleableRes {
    /**
     * The attribute array to pass to obtainStyledAttributes; the three ints below are indices into
     * the returned TypedArray, not attribute ids.
     */
    public static final int[] ActionBottomSheetFab = R.styleable.ActionBottomSheetFab;
    public static final int ActionBottomSheetFab_column_count = R.styleable.ActionBottomSheetFab_column_count;
    public static final int ActionBottomSheetFab_header = R.styleable.ActionBottomSheetFab_header;
    public static final int ActionBottomSheetFab_show_full_height_row = R.styleable.ActionBottomSheetFab_show_full_height_row;
}
