/*
 * Keeps the section header for the first visible item pinned over a RecyclerView by adding that
 * header's view to the list's parent. onScrolled drives it: findHeaderPosition picks the header
 * position, bindHeader attaches or rebinds its view, and updateHeaderPositions pushes the pinned
 * view aside as the next header reaches it. currentHeaderPosition, headerView and headerHolder are
 * the shared state; removeHeader clears the view and holder, and callers reset
 * currentHeaderPosition themselves. A header with no height yet is positioned later through
 * HeaderLayoutListener.
 */
package com.jaltetec.didgah.customrecyclerview.sticky;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;

import com.jaltetec.didgah.chipsview.ChipAdapterObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.pane.UiTaskRunnable;

import resources.ViewIds;

public final class StickyHeaderDecoration {

    /**
     * Holds NO_POSITION while no header is pinned.
     */
    public int currentHeaderPosition = RecyclerView.NO_POSITION;

    public final boolean hasPadding;
    public final RecyclerView recyclerView;
    /**
     * Header adapter positions, read as Integers and expected in ascending order, because
     * findHeaderPosition stops at the first one past the item.
     */
    public ArrayList headers;
    public p1_2 headerHolder;
    public View headerView;
    /**
     * Stays -1 until bindHeader derives it once from headerHeight.
     */
    public float headerOffset = -1F;
    public int headerHeight = -1;
    public boolean headerAttached;
    public boolean headerVisible = true;
    public int orientation;
    public boolean rebindPending;

    public StickyHeaderDecoration(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Bottom padding is ignored. With any other padding, onScrolled drops the pinned header
        // while that header's own row still sits away from the edge.
        hasPadding = recyclerView.getPaddingLeft() > 0 || recyclerView.getPaddingRight() > 0 || recyclerView.getPaddingTop() > 0;

        if (recyclerView.getAdapter() != null) {
            // The observer is registered only if an adapter is already set when this is
            // constructed.
            recyclerView.getAdapter().registerAdapterDataObserver(new ChipAdapterObserver(3, this));
        }
    }

    public final void bindHeader(final p1_2 holder, final int position) {
        // For the same holder, only the data is rebound and the attached view stays in place.
        if (this.headerHolder == holder) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().onBindViewHolder(headerHolder, position);
            }
            rebindPending = false;
        } else {
            removeHeader();
            headerHolder = holder;
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().onBindViewHolder(headerHolder, position);
            }
            headerView = headerHolder.a;
            final Context context = headerView.getContext();

            // For example, a headerHeight of 48 at density 2.0 gives 96. It is computed only while
            // the offset is still unset.
            if (headerHeight != -1 && headerOffset == -1F) {
                final float scale = context.getResources().getDisplayMetrics().density;
                headerOffset = headerHeight * scale;
            }

            // The view stays hidden until updateHeaderPositions has placed it and shown it.
            headerView.setVisibility(View.INVISIBLE);
            headerView.setId(ViewIds.header_view);
            // The new view is not attached yet, so any view found with this id is a leftover from
            // an earlier bind and is removed first.
            if (getHeaderParent().findViewById(ViewIds.header_view) != null) {
                getHeaderParent().removeView(getHeaderParent().findViewById(ViewIds.header_view));
            }
            ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.topMargin = 0;
            getHeaderParent().addView(headerView, layout);
            if (hasPadding) {
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
                // Vertical lists copy the left and right padding into the margins, and horizontal
                // lists copy the top padding, so the header lines up with the list content.
                final int startMargin = orientation == RecyclerView.VERTICAL ? recyclerView.getPaddingLeft() : 0;
                final int topMargin = orientation == RecyclerView.VERTICAL ? 0 : recyclerView.getPaddingTop();
                final int endMargin = orientation == RecyclerView.VERTICAL ? recyclerView.getPaddingRight() : 0;
                final int bottomMargin = 0;
                layoutParams.setMargins(startMargin, topMargin, endMargin, bottomMargin);
            }
            headerAttached = false;
        }
    }

    public final void updateHeaderPositions(final LinkedHashMap<Integer, View> headerMap) {
        if (headerView == null) return;
        // A zero height means the view has not been measured, so translations computed now would
        // be wrong.
        if (headerView.getHeight() == 0) {
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, headerMap));
            return;
        }

        // Set when the header's translation has to go back to zero.
        boolean resetTranslation = false;

        for (Map.Entry<Integer, View> entry : headerMap.entrySet()) {
            // The current header's own entry only marks a reset, and the scan goes on to the next
            // entry.
            if (entry.getKey() == currentHeaderPosition) {
                resetTranslation = true;
                continue;
            }
            final View nextHeader = entry.getValue();
            float translation;
            // Only the first other entry, in the map's insertion order, decides the translation.
            // The loop breaks after it.
            if (orientation == RecyclerView.VERTICAL ? nextHeader.getY() < headerView.getHeight() : nextHeader.getX() < headerView.getWidth()) {
                if (orientation == RecyclerView.VERTICAL) {
                    // For example, a header 60 tall with the next header at y 20 is moved by -40
                    // so it is pushed up.
                    translation = -(headerView.getHeight() - nextHeader.getY());
                    headerView.setTranslationY(translation);
                } else {
                    translation = -(headerView.getWidth() - nextHeader.getX());
                    headerView.setTranslationX(translation);
                }
            } else {
                translation = Float.NaN;
            }
            // After a push this is false, which overrides a reset set by the current header's
            // entry. An empty map leaves the translation unchanged.
            resetTranslation = Float.isNaN(translation);
            break;
        }
        if (resetTranslation) {
            if (orientation == RecyclerView.VERTICAL) {
                headerView.setTranslationY(0);
            } else {
                headerView.setTranslationX(0);
            }
        }
        if (headerVisible)
            headerView.setVisibility(View.VISIBLE);
    }

    /**
     * This does not touch currentHeaderPosition.
     */
    public final void removeHeader() {
        if (headerView != null) {
            getHeaderParent().removeView(headerView);
            headerView = null;
            headerHolder = null;
        }
    }

    public final int findHeaderPosition(final int position, final View childInContact) {
        // With headers [0, 5, 12], position 7 gives 5. Position 5 whose view sits at y 10 gives 0,
        // because header 5 has not reached the edge yet. At y 0 it gives 5. A position before 0
        // gives NO_POSITION.
        if (childInContact != null && (orientation == RecyclerView.VERTICAL ? childInContact.getY() > 0 : childInContact.getX() > 0)) {
            final int index = headers.indexOf(position);
            if (index > 0) {
                return (int) headers.get(index - 1);
            }
        }
        int result = RecyclerView.NO_POSITION;
        for (final Object header : headers) {
            if ((int) header > position) break;
            result = (int) header;
        }
        return result;
    }

    public final ViewGroup getHeaderParent() {
        return (ViewGroup) recyclerView.getParent();
    }

    public final void onScrolled(final int firstVisibleItem, final LinkedHashMap<Integer, View> firstVisibleViews, final ViewRetriever adapter) {
        final int headerPosition = findHeaderPosition(firstVisibleItem, firstVisibleViews.get(firstVisibleItem));
        final View headerContact = firstVisibleViews.get(headerPosition);

        // The same header is kept unless a rebind is pending. It is removed only when padding is
        // set and its own row is still inside the list.
        if (headerPosition == currentHeaderPosition && !rebindPending) {
            if (hasPadding && headerContact != null && (orientation == RecyclerView.VERTICAL ? headerContact.getY() > 0 : headerContact.getX() > 0)) {
                removeHeader();
                currentHeaderPosition = RecyclerView.NO_POSITION;
            }
        } else if (headerPosition == RecyclerView.NO_POSITION) {
            removeHeader();
            currentHeaderPosition = RecyclerView.NO_POSITION;
        } else {
            // This early return skips updateHeaderPositions and the posted task.
            if (hasPadding && headerContact != null && (orientation == RecyclerView.VERTICAL ? headerContact.getY() > 0 : headerContact.getX() > 0)) {
                removeHeader();
                currentHeaderPosition = RecyclerView.NO_POSITION;
                return;
            }
            // The caller's ViewRetriever supplies the holder, which bindHeader may reuse or
            // replace.
            bindHeader(adapter.getViewHolderForPosition(headerPosition), headerPosition);
            currentHeaderPosition = headerPosition;
        }

        updateHeaderPositions(firstVisibleViews);
        recyclerView.post(new UiTaskRunnable(8, this));
    }
}
