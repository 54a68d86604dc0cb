/*
 * Row holder for ShiftDayAdapter: keeps the row's binding, whose container becomes the item view,
 * and the adapter, so binding can read its mode.
 */
package app.changeshift;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.itemrequest.binding.ViewHolder;

public final class ShiftDayViewHolder extends RecyclerView.ViewHolder {
    public final ShiftDayAdapter adapter;
    public final ViewHolder binding;

    public ShiftDayViewHolder(ShiftDayAdapter adapter, ViewHolder binding) {
        super((LinearLayout) binding.container);

        this.adapter = adapter;
        this.binding = binding;
    }
}
