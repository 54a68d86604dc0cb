/*
 * Runs once after a layout pass for a sticky header that had no height yet: it unregisters itself,
 * asks the header's parent to lay out again and repeats the position update with the map captured
 * when the update was put off.
 */
package com.jaltetec.didgah.customrecyclerview.sticky;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedHashMap;

public final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickyHeaderDecoration owner;
    public final LinkedHashMap<Integer, View> headerMap;

    public HeaderLayoutListener(final StickyHeaderDecoration owner, final LinkedHashMap<Integer, View> headerMap) {
        this.owner = owner;
        this.headerMap = headerMap;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.headerView == null) return;
        owner.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.getHeaderParent().requestLayout();
        // If the header still has zero height, this call registers a fresh listener, so the retry
        // repeats on the next layout.
        owner.updateHeaderPositions(headerMap);
    }
}
