/*
 * Looks up the views of one token row by ID once, when the row is inflated, and keeps them with
 * the adapter that created the row. The click and long-click listeners read this adapter to reach
 * items, selection and expansion state.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectTokenViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final SmoothCheckBox checkBox;
    public final ImageView iconView;
    public final ImageView expandIndicator;
    public final SelectTokenAdapter adapter;

    public SelectTokenViewHolder(SelectTokenAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(ViewIds.list_item_select_token__receiver_name);
        this.checkBox = view.findViewById(ViewIds.list_item_select_token__checkbox);
        this.iconView = view.findViewById(ViewIds.list_item_select_token__icon);
        this.expandIndicator = view.findViewById(ViewIds.list_item_select_token__expand_collapse_indicator);
    }
}
