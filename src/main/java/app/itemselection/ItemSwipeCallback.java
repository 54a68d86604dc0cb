package app.itemselection;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;
import androidx.recyclerview.widget.u_2;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.List;

/**
 * Controls which rows may be swiped; while the list is loading no row gets swipe flags.
 */
public final class ItemSwipeCallback extends u_2 {
    public final CustomRecyclerView recyclerView;

    public ItemSwipeCallback(CustomRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
        this.a = -1;
    }

    @Override
    public final int e(p1_2 viewHolder) {
        int flags = 0;
        if (this.recyclerView.loading == false) {
            int itemPosition = viewHolder.c();
            if (itemPosition >= 0) {
                final List items = this.recyclerView.adapter.items;
                final SortableItem item = (items != null && itemPosition >= 0) ? (SortableItem) items.get(itemPosition) : null;
                // Only item rows (view type 3 and up) that are not the active position get the
                // swipe flags.
                if ((item.getViewType() >= 3) && (itemPosition != this.recyclerView.adapter.activePosition))
                    flags = 12; // swipe left or right
            }
        }
        // With flags 12 the result is 0xc0c0c (12 << 8 = 0xc00); with 0 it stays 0xc000c.
        return flags << 8 | 0xc000c;
    }

    @Override
    public final void f(Canvas c, RecyclerView recyclerView, p1_2 viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        final SelectionAdapter adapter = this.recyclerView.adapter;
        if (adapter != null && this.recyclerView.loading == false && (adapter.cab == null || adapter.cab.visible == false)) {
            // A zero horizontal offset clears the active position and stops here.
            if (dX == 0) {
                adapter.clearActivePosition();
                return;
            }
            final View itemView = viewHolder.a;
            final ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            final int itemPosition = viewHolder.c();
        }
    }
}
