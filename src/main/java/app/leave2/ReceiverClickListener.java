/*
 * Handles taps on a receiver row of the WorkflowLeaveReplyFragment read from adapter.data: mode 0
 * removes that row's receiver, and any other mode opens AddReceiverDialogFragment to edit it. Both
 * act only when E() on the fragment is not null.
 */
package app.leave2;

import android.view.View;

import app.jalterel.ReplyReceiverAdapter;

public final class ReceiverClickListener implements View.OnClickListener {
    public final ReplyReceiverAdapter adapter;
    public final ReceiverViewHolder holder;
    public final int mode;

    public ReceiverClickListener(ReplyReceiverAdapter adapter, ReceiverViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                WorkflowLeaveReplyFragment fragment = (WorkflowLeaveReplyFragment) adapter.data;
                // A negative position means the holder is no longer bound, so nothing is removed.
                if (fragment.E() != null && holder.getBindingAdapterPosition() >= 0) {
                    fragment.receivers.remove(holder.getBindingAdapterPosition());
                    fragment.receiversAdapter.notifyItemRemoved(holder.getBindingAdapterPosition());
                    // The menu is invalidated so its items are re-evaluated against the shortened
                    // list.
                    fragment.E().invalidateOptionsMenu();
                }
                break;
            default:
                WorkflowLeaveReplyFragment fragment1 = (WorkflowLeaveReplyFragment) adapter.data;
                if (fragment1.E() != null) {
                    // This is set before collectReceiverItems runs, which skips this index, and it
                    // is used again when the result with request code 5 replaces this entry.
                    fragment1.selectedReceiverIndex = holder.getBindingAdapterPosition();
                    AddReceiverDialogFragment dialog = AddReceiverDialogFragment.newInstance(
                            fragment1.mandatoryReceivers,
                            fragment1.optionalReceivers,
                            fragment1.finalReceivers,
                            fragment1.canAddReceivers,
                            fragment1.receiversTypeFlags,
                            fragment1.selectableStateList,
                            (LeaveReceiver) fragment1.receivers.get(holder.getBindingAdapterPosition()),
                            fragment1.collectReceiverItems());
                    // The 5 here matches the requestCode that X handles by replacing the entry at
                    // selectedReceiverIndex.
                    dialog.C0(5, fragment1);
                    dialog.J0(fragment1.E().getSupportFragmentManager(), "edit_leave_receiver_dialog_tag");
                }
                break;
        }
    }
}
