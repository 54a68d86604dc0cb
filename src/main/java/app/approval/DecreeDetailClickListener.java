/*
 * Toggles the item-change summary of a decree detail fragment on click, flipping its
 * itemSummaryVisible flag and saving the new value.
 */
package app.approval;

import android.view.View;

import androidx.annotation.NonNull;

public final class DecreeDetailClickListener implements View.OnClickListener {

    public final int position;
    public final DecreeDetailFragment fragment;

    public DecreeDetailClickListener(@NonNull DecreeDetailFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Both cases make the same call: the footer (position 0) and the collapse icon (position
        // 1) share one toggle, and true tells setItemSummaryVisible to store the flipped flag.
        switch (this.position) {
            case 0:
                this.fragment.setItemSummaryVisible(!this.fragment.itemSummaryVisible, true);
                break;
            default:
                this.fragment.setItemSummaryVisible(!this.fragment.itemSummaryVisible, true);
                break;
        }
    }
}
