package app.resourceids;

import com.jaltetec.didgah.ess.R;

/** View ids under R's names. */
public abstract class ViewIds {
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
}
