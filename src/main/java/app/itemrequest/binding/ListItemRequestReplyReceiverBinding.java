/*
 * Fills a reply receiver row from its ReceiverItem: the title and the item's joined BCC, CC and TO
 * texts go into four ContentTextViews. executeBindings takes and clears dirtyFlags under the
 * object's lock and writes the texts only when bit 1 or 2 was set; with both clear it changes
 * nothing. dirtyFlags starts at 0, and neither the constructor nor the pass sets a bit, so
 * hasPendingBindings stays false until something else sets one.
 */
package app.itemrequest.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.RecipientType;
import com.jaltetec.didgah.ess.itemrequest.ReceiverItem;
import com.google.android.gms.internal.measurement.h4_2;

public final class ListItemRequestReplyReceiverBinding extends ListItemItemBindingBase {
    public long dirtyFlags;
    /**
     * Gives the TO, CC and BCC icons, the comment icon and the remove button slots 5 to 9.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.list_item_request_reply_receiver__image_view_sender_to, 5);
        viewsWithIds.put(R.id.list_item_request_reply_receiver__image_view_sender_cc, 6);
        viewsWithIds.put(R.id.list_item_request_reply_receiver__image_view_sender_bcc, 7);
        viewsWithIds.put(R.id.list_item_remote_work_reply_receiver__image_view_comment, 8);
        viewsWithIds.put(R.id.list_item_remote_work_reply_receiver__button_remove, 9);
    }

    public ListItemRequestReplyReceiverBinding(View view, Button checkButton, ImageView requestIcon, ContentTextView firstTextView, ContentTextView secondTextView, ContentTextView thirdTextView, ContentTextView fourthTextView, ImageView statusIcon, ImageView secondStatusIcon, ImageView thirdStatusIcon) {
        super(view, checkButton, requestIcon, firstTextView, secondTextView, thirdTextView, fourthTextView, statusIcon, secondStatusIcon, thirdStatusIcon);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReceiverItem receiverItem = this.viewModel;
        long viewModelDirty = dirty & 3;
        String bccText;
        String toText;
        String title;
        String ccText;
        // A null viewModel sends null to all four views; otherwise joinTextsOfType is called once
        // for each recipient type.
        if (viewModelDirty != 0 && receiverItem != null) {
            bccText = receiverItem.joinTextsOfType(RecipientType.BCC);
            toText = receiverItem.joinTextsOfType(RecipientType.TO);
            title = receiverItem.title;
            ccText = receiverItem.joinTextsOfType(RecipientType.CC);
        } else {
            bccText = null;
            toText = null;
            title = null;
            ccText = null;
        }
        if (viewModelDirty != 0) {
            // The order is not the visual one: firstBoundView gets the title, secondBoundView BCC,
            // thirdBoundView CC and fourthBoundView TO.
            h4_2.B(this.firstBoundView, title);
            h4_2.B(this.secondBoundView, bccText);
            h4_2.B(this.thirdBoundView, ccText);
            h4_2.B(this.fourthBoundView, toText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
