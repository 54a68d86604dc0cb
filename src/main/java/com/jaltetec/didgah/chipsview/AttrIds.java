package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.ess.R;

/** Attribute resource ids of the chips package under R's names. */
public abstract class AttrIds {
    public static final int colorAccent = R.attr.colorAccent;
}
