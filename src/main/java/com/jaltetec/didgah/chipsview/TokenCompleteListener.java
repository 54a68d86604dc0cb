package com.jaltetec.didgah.chipsview;

public interface TokenCompleteListener {

    void onSearchChanged(CharSequence input);

    void onTokenAdded(ChipToken token);

    /**
     * This gets no token argument. ChipSpanWatcher skips it for removable spans not selected for
     * removal.
     */
    void onTokenRemoved();

    /** The fragment that hosts the select-token screen for this view, or null for none. */
    androidx.fragment.app.Fragment getFragment();
}
