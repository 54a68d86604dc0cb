package androidx.preference;

import android.content.DialogInterface;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestDetail;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestItemsFragment;
import com.jaltetec.didgah.ess.itemrequest.ObjectState;

/**
 * The app's dialog button listener under the shrunk name its users import. Kind 1 confirms the
 * removal of the item row ItemRequestItemsFragment.removedItemIndex points at.
 */
public final class f_2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) target;
                int position = fragment.removedItemIndex;
                fragment.removedItemIndex = -1;
                if (fragment.itemsAdapter == null || position < 0 || position >= fragment.itemsAdapter.getItemCount())
                    return;
                ItemRequestDetail detail = fragment.itemsAdapter.items.remove(position);
                // A row the server already holds is sent back marked deleted; a row added at this
                // step is simply dropped.
                if (detail.objectState != ObjectState.ADDED) {
                    detail.objectState = ObjectState.DELETED;
                    fragment.viewModel.removedItems.add(detail);
                }
                fragment.itemsAdapter.notifyItemRemoved(position);
                return;
            }
        }
    }
}
