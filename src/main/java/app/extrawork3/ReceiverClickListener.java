/*
 * Click handler that ReplyReceiverAdapter attaches to a receiver row. Action 0 deletes the row's
 * group from the ExtraWorkReplyFragment held in the adapter's data field; any other action opens
 * AddExtraWorkReceiverDialog to edit that group.
 */
package app.extrawork3;

import android.view.View;

import app.jalterel.ReplyReceiverAdapter;

import java.util.List;

public final class ReceiverClickListener implements View.OnClickListener {
    public final int action;
    public final ReceiverViewHolder viewHolder;
    public final ReplyReceiverAdapter owner;

    public ReceiverClickListener(ReplyReceiverAdapter replyReceiverAdapter, ReceiverViewHolder receiverViewHolder, int i) {
        this.action = i;
        this.owner = replyReceiverAdapter;
        this.viewHolder = receiverViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // A negative c() means the row is no longer bound, and removing at that index
                // would throw.
                ExtraWorkReplyFragment extraWorkReplyFragment = (ExtraWorkReplyFragment) this.owner.data;
                // When E() returns null or the row is already gone, the click is ignored and
                // nothing is changed.
                if (extraWorkReplyFragment.E() == null || this.viewHolder.c() < 0) {
                    return;
                }
                List receivers = extraWorkReplyFragment.receivers;
                // The group is removed at index c(), while the adapter is told the binding adapter
                // position.
                receivers.remove(this.viewHolder.c());
                extraWorkReplyFragment.receiversAdapter.notifyItemRemoved(this.viewHolder.getBindingAdapterPosition());
                extraWorkReplyFragment.E().invalidateOptionsMenu();
                return;
            default:
                ExtraWorkReplyFragment extraWorkReplyFragment2 = (ExtraWorkReplyFragment) this.owner.data;
                if (extraWorkReplyFragment2.E() == null) {
                    return;
                }
                // Storing the index first lets X replace the same row under request code 4, and
                // keeps this group out of collectReceiverItems.
                extraWorkReplyFragment2.editIndex = this.viewHolder.c();
                AddExtraWorkReceiverDialog newInstance = AddExtraWorkReceiverDialog.newInstance(extraWorkReplyFragment2.flag1Items, extraWorkReplyFragment2.flag2Items, extraWorkReplyFragment2.flag4Items, extraWorkReplyFragment2.editable, extraWorkReplyFragment2.allowedActions, extraWorkReplyFragment2.availableReceivers, (ReceiverGroup) extraWorkReplyFragment2.receivers.get(this.viewHolder.c()), extraWorkReplyFragment2.collectReceiverItems());
                newInstance.C0(4, extraWorkReplyFragment2);
                newInstance.J0(extraWorkReplyFragment2.E().getSupportFragmentManager(), "fragment_edit_extra_work_receiver_tag");
                return;
        }
    }
}
