/*
 * Handles one click on a commute row: kind 0 edits the date, kind 1 edits the time, and any other
 * kind removes the row.
 */
package remotework;

import android.view.View;

public final class CommuteItemClickListener implements View.OnClickListener
{
    public final int kind;
    public final CommuteAdapter adapter;
    public final CommuteViewHolder holder;

    public CommuteItemClickListener(CommuteAdapter adapter, CommuteViewHolder holder, int kind)
    {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            // The position is stored before the picker opens so the later updateCommute call
            // targets this row.
            case 0: adapter.selectedIndex = holder.getBindingAdapterPosition(); adapter.showDatePicker((Long) adapter.items.get(adapter.selectedIndex)); break;
            case 1: adapter.selectedIndex = holder.getBindingAdapterPosition(); adapter.showTimePicker((Long) adapter.items.get(adapter.selectedIndex)); break;
            default:
                int index = holder.getBindingAdapterPosition();
                try {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);

                    // Rows after the removed one are rebound so their 1-based index labels shift
                    // down by one.
                    for (int i = index; i < adapter.items.size(); i++)
                    {
                        adapter.notifyItemChanged(i);
                    }
                } catch (Exception ignored) { }
                // Runs even when the removal above threw, since that exception is swallowed.
                if (adapter.fragment != null)
                {
                    adapter.fragment.updateAddButtonVisibility();
                }
                break;
        }
    }
}
