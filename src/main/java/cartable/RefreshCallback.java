/*
 * Extends h4_2's f with what happens to the list selection after new items arrive, chosen by mode:
 * 1 keeps the selected item if the new list still has it, 2 always clears the selection, and any
 * other mode only runs the base behaviour.
 */
package cartable;

import com.google.android.gms.internal.measurement.h4_2;

import java.util.List;

import app.itemselection.SortableItem;

public final class RefreshCallback extends h4_2 {

    public final int mode;

    public RefreshCallback(int i) {
        this.mode = i;
    }

    @Override
    public void f(CartableController cartableController, CartableFragment cartableFragment, List list, boolean z) {
        switch (this.mode) {
            case 1:
                // The selected item is read before super.f replaces the list, because the old
                // index may point to another item afterwards.
                int i = cartableFragment.selectedTreeItemId;
                SortableItem p = cartableFragment.itemsRecyclerView.getItem(i);
                super.f(cartableController, cartableFragment, list, z);
                if (p != null && list != null && list.contains(p)) {
                    // Its index is looked up in the view's new items, and both selection fields
                    // and the visible selection move there.
                    cartableFragment.selectedTreeItemId = cartableFragment.itemsRecyclerView.getItems().indexOf(p);
                    cartableFragment.selectedItemPosition = cartableFragment.selectedTreeItemId;
                    cartableFragment.itemsRecyclerView.setSelectedPosition(cartableFragment.selectedItemPosition);
                    return;
                }
                // If the item is gone or nothing was selected, both positions become -1 and
                // showDetailFragment is called.
                cartableFragment.selectedItemPosition = -1;
                cartableFragment.selectedTreeItemId = -1;
                cartableFragment.showDetailFragment();
                return;
            case 2:
                super.f(cartableController, cartableFragment, list, z);
                cartableFragment.selectedItemPosition = -1;
                cartableFragment.selectedTreeItemId = -1;
                cartableFragment.showDetailFragment();
                return;
            default:
                super.f(cartableController, cartableFragment, list, z);
                return;
        }
    }
}
