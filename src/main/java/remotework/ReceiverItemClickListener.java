/*
 * Handles clicks on a receiver-group row: action 0 removes the group at the holder's index, and
 * any other action opens the receiver dialog to edit that group. Both paths reach
 * RemoteWorkReplyFragment through owner.data and do nothing when its E() returns null.
 */
package remotework;

import android.view.View;

import app.jalterel.ReplyReceiverAdapter;

public final class ReceiverItemClickListener implements View.OnClickListener {
    public final ReceiverViewHolder holder;
    public final ReplyReceiverAdapter owner;
    public final int action;
    public ReceiverItemClickListener( ReplyReceiverAdapter owner, ReceiverViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
    }
    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                onRemoveItem(view);
                break;
            default:
                onItemClick(view);
                break;
        }
    }

    private void onRemoveItem(View view) {
        RemoteWorkReplyFragment fragment = (RemoteWorkReplyFragment) owner.data;
        // A negative holder.c() is skipped. The list and the adapter are changed together so the
        // row count stays in step, then the options menu is invalidated.
        if (fragment.E() != null && holder.c() >= 0) {
            fragment.receiverGroups.remove(holder.c());
            fragment.receiversAdapter.notifyItemRemoved(holder.getBindingAdapterPosition());

            fragment.E().invalidateOptionsMenu();
        }
    }

    private void onItemClick(View view) {
        RemoteWorkReplyFragment fragment = (RemoteWorkReplyFragment) owner.data;
        if (fragment.E() != null) {
            fragment.editIndex = holder.c();
            // Arguments map by position: receiversFinal, receiversCc and receiversInfo feed to, cc
            // and bcc, canAddReceivers decides the comment box, replyFlags is the type mask,
            // allowedReceivers becomes the hot-key list, and collectReceivers() supplies the
            // already-chosen receivers.
            AddRemoteWorkReceiverDialog frag =
                    AddRemoteWorkReceiverDialog.newInstance(
                            fragment.receiversFinal,
                            fragment.receiversCc,
                            fragment.receiversInfo,
                            fragment.canAddReceivers,
                            fragment.replyFlags,
                            fragment.allowedReceivers,
                            (ReceiverGroup) fragment.receiverGroups.get(holder.c()),
                            fragment.collectReceivers());
            // request code 3: result of editing a receiver group
            frag.C0(3, fragment);
            frag.J0(fragment.E().getSupportFragmentManager(), "fragment_edit_remote_work_receiver_tag");
        }
    }
}
