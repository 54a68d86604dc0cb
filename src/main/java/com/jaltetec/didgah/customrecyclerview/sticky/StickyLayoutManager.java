/*
 * Rescans the adapter's items after each layout to find the positions of header rows. After each
 * layout, and after each scroll that moved the list, it passes the first visible position and the
 * on-screen header views to a StickyHeaderDecoration. The decoration draws the pinned header with
 * holders from a ViewRetriever. headerPositions is the same list object the decoration holds, so
 * it is cleared and refilled in place, never replaced.
 */
package com.jaltetec.didgah.customrecyclerview.sticky;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.itemselection.SelectionAdapter;
import app.itemselection.SortableItem;

/**
 * Vertical list whose section headers (items of view type 1) stay pinned at the top while their
 * section scrolls under them. headerElevation, in dp, lifts the pinned header.
 */
public class StickyLayoutManager extends LinearLayoutManager {
    public static final int HEADER_VIEW_TYPE = 1;

    public final SelectionAdapter adapter;
    public final ArrayList<Integer> headerPositions = new ArrayList<>();
    /**
     * Copied into the decoration only on attach, so it must be set before the list is attached; -1
     * means it was never set.
     */
    public int headerElevation = -1;
    public StickyHeaderDecoration headerDecoration;
    public ViewRetriever viewRetriever;

    public StickyLayoutManager(SelectionAdapter adapter) {
        super(adapter.context);
        this.adapter = adapter;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A new retriever and decoration are made on each attach, so cached header holders do not
        // carry over to the next attach.
        viewRetriever = new ViewRetriever(view);
        headerDecoration = new StickyHeaderDecoration(view);
        headerDecoration.headerHeight = headerElevation;
        headerDecoration.headers = headerPositions;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        headerPositions.clear();
        // Example: view types [1, 0, 0, 1, 0] give headers [0, 3]; a null items list leaves no
        // headers.
        for (int i = 0; adapter.items != null && i < adapter.items.size(); i++) {
            if (((SortableItem) adapter.items.get(i)).getViewType() == HEADER_VIEW_TYPE) {
                headerPositions.add(i);
            }
        }
        updateHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // At a scroll edge nothing moved, so the pinned header is left as it is.
        if (scrolled != 0) {
            updateHeader();
        }
        return scrolled;
    }

    public void updateHeader() {
        // Before attach, or with no children laid out, there is nothing to pin.
        if (headerDecoration == null || getChildCount() == 0) {
            return;
        }
        LinkedHashMap<Integer, View> visibleHeaders = new LinkedHashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Keys are adapter positions in child order, which the LinkedHashMap keeps for the
            // decoration.
            if (headerPositions.contains(getPosition(child))) {
                visibleHeaders.put(getPosition(child), child);
            }
        }
        headerDecoration.orientation = getOrientation();
        headerDecoration.onScrolled(findFirstVisibleItemPosition(), visibleHeaders, viewRetriever);
    }
}
