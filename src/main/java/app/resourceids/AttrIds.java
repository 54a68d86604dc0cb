package app.resourceids;

import com.jaltetec.didgah.ess.R;

/** Attribute resource ids under R's names. */
public abstract class AttrIds {
    public static final int materialThemeOverlay = R.attr.materialThemeOverlay;
}
