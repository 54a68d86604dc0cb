package com.jaltetec.didgah.customrecyclerview.sticky;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;

/**
 * Makes the holder a sticky header is drawn with, one per view type, created by the list's adapter
 * outside the list.
 */
public final class ViewRetriever {
    public final RecyclerView recyclerView;
    public final SparseArray<p1_2> holders = new SparseArray<>();

    public ViewRetriever(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public p1_2 getViewHolderForPosition(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int viewType = adapter.getItemViewType(position);
        p1_2 holder = holders.get(viewType);
        if (holder == null) {
            holder = (p1_2) adapter.createViewHolder(recyclerView, viewType);
            holders.put(viewType, holder);
        }
        return holder;
    }
}
