package resources;

import com.jaltetec.didgah.ess.R;

/** Drawable resource ids under R's names. */
public abstract class DrawableRes {
    public static final int ic_back = R.drawable.ic_back;
}
