/*
 * Controls horizontal swiping of list rows through ItemTouchHelper. Only content rows (view type 3
 * or higher) may swipe, and only if they are not already the adapter's active position; nothing
 * swipes while the list is loading. A finished swipe makes that row the active position. Dragging
 * a row back to a zero offset clears the active position again. Reordering by drag is refused.
 */
package app.itemselection;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.List;

public final class ItemSwipeCallback extends ItemTouchHelper.Callback {
    public final CustomRecyclerView recyclerView;

    public ItemSwipeCallback(CustomRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        int flags = 0;
        if (this.recyclerView.loading == false) {
            int itemPosition = viewHolder.getBindingAdapterPosition();
            if (itemPosition >= 0) {
                final List items = this.recyclerView.adapter.items;
                final SortableItem item = (items != null && itemPosition >= 0) ? (SortableItem) items.get(itemPosition) : null;
                // Loading rows (type 0), type 1 rows and the footer (type 2) stay fixed. For
                // example, a type 3 row at position 4 may swipe unless activePosition is 4.
                if ((item.getViewType() >= 3) && (itemPosition != this.recyclerView.adapter.activePosition))
                    flags = 12; // swipe left or right
            }
        }
        // The swipe directions are shifted into ItemTouchHelper's swipe byte, so an ineligible row
        // gets zero there; the constant bits are added for every row.
        return flags << 8 | 0xc000c;
    }

    @Override
    public final boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * A swiped row stays in the list as the active position, redrawn in place; clearActivePosition
     * closes it again.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        final SelectionAdapter adapter = this.recyclerView.adapter;
        if (adapter == null)
            return;
        // Any earlier active row is cleared before the new position is stored and passed to f.
        adapter.clearActivePosition();
        adapter.activePosition = viewHolder.getBindingAdapterPosition();
        adapter.f(adapter.activePosition);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final SelectionAdapter adapter = this.recyclerView.adapter;
        // Offsets are only acted on while the list isn't loading and no contextual toolbar is
        // shown.
        if (adapter != null && this.recyclerView.loading == false && (adapter.cab == null || adapter.cab.visible == false)) {
            if (dX == 0) {
                adapter.clearActivePosition();
                return;
            }
            final View itemView = viewHolder.itemView;
            final ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            final int itemPosition = viewHolder.getBindingAdapterPosition();
        }
    }
}
