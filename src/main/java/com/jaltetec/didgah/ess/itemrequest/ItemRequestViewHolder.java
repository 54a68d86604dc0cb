/*
 * Wraps an item row binding and hands its root view to RecyclerView, so adapters can reach the
 * row's views through binding.
 */
package com.jaltetec.didgah.ess.itemrequest;

import androidx.recyclerview.widget.RecyclerView;

import app.itemrequest.binding.ItemViewHolder;

public final class ItemRequestViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewHolder binding;

    public ItemRequestViewHolder(ItemViewHolder b)
    {
        super(b.root);
        binding = b;
    }
}
