/*
 * Forwards RecyclerView adapter changes to an owner chosen by kind. Kind 0 refreshes a
 * SelectTokenFragment's empty views, kind 1 updates a FragmentPageUpdater's pages, kind 2 updates
 * an EmptyRecyclerView's empty view, and any other kind sets rebindPending on a
 * StickyHeaderDecoration. The owner is cast on every callback, so it must be of the type that
 * matches the kind passed to the constructor, or a ClassCastException is thrown.
 */
package com.jaltetec.didgah.chipsview;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

import com.jaltetec.didgah.customrecyclerview.sticky.StickyHeaderDecoration;
import pager.adapter.FragmentPageUpdater;

public final class ChipAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object owner;

    public ChipAdapterObserver(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ((SelectTokenFragment) this.owner).updateEmptyViews();
                break;
            case 1:
                ((FragmentPageUpdater) this.owner).updatePageFragments(true);
                break;
            case 2:
                EmptyRecyclerView.updateEmptyView((EmptyRecyclerView) this.owner);
                break;
            default:
                ((StickyHeaderDecoration) this.owner).rebindPending = true;
                break;
        }
    }

    /**
     * Only kind 1 reacts to a plain range change, treating it as a full change. Every other kind
     * ignores it, including kind 0, whose empty views are unaffected by item contents.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        switch (this.kind) {
            case 1:
                onChanged();
                break;
        }
    }

    /**
     * For every kind except 1, the base AdapterDataObserver forwards a payload change to the
     * two-argument onItemRangeChanged above, where those kinds do nothing.
     */
    @Override
    public void onItemRangeChanged(int i, int i2, Object obj) {
        switch (this.kind) {
            case 1:
                onChanged();
                break;
            default:
                super.onItemRangeChanged(i, i2, obj);
                break;
        }
    }

    @Override
    public void onItemRangeInserted(int i, int i2) {
        // The decoration kind ignores this callback. It is only flagged through onChanged().
        switch (this.kind) {
            case 0:
                ((SelectTokenFragment) this.owner).updateEmptyViews();
                break;
            case 1:
                onChanged();
                break;
            case 2:
                EmptyRecyclerView.updateEmptyView((EmptyRecyclerView) this.owner);
                break;
        }
    }

    @Override
    public void onItemRangeRemoved(int i, int i2) {
        // Removals are handled the same way as insertions: kinds 0 to 2 refresh their owner
        // directly, and the decoration kind does nothing.
        switch (this.kind) {
            case 0:
                ((SelectTokenFragment) this.owner).updateEmptyViews();
                break;
            case 1:
                onChanged();
                break;
            case 2:
                EmptyRecyclerView.updateEmptyView((EmptyRecyclerView) this.owner);
                break;
        }
    }
}
