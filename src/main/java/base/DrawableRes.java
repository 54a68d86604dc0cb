package base;

import com.jaltetec.didgah.ess.R;

/** Drawable resource ids under R's names. */
public abstract class DrawableRes {
    public static final int ic_new_version_available = R.drawable.ic_new_version_available;
}
