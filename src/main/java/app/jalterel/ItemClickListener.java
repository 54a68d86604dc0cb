/*
 * Handles taps on a receiver row of the reply screen. caseIndex 0 deletes the row's receiver
 * group; any other index opens AddReceiverDialogFragment on that group. Both paths reach the
 * JalteRelReplyFragment through owner.data and the row through the bound holder.
 */
package app.jalterel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener
{
    public final ReplyReceiverAdapter owner;
    public final JalteRelReceiverHolder viewHolder;
    /**
     * 0 selects removal; every other value selects editing.
     */
    public final int caseIndex;


    public ItemClickListener(ReplyReceiverAdapter owner, JalteRelReceiverHolder holder, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.owner = owner;
        viewHolder = holder;
    }

    @Override
    public void onClick(View view)
    {
        switch (caseIndex)
        {
            case 0:
                // owner.data must be a JalteRelReplyFragment.
                JalteRelReplyFragment fragment = (JalteRelReplyFragment) owner.data;
                if (fragment.E() == null)
                    break;
                int position = viewHolder.getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer bound to an item, for instance during
                // a removal animation; passing -1 to remove would throw.
                if (position == RecyclerView.NO_POSITION)
                    break;
                // The entry is removed from the list before the adapter is notified, so the
                // adapter's item count already matches the removal.
                fragment.receiverGroups.remove(position);
                fragment.receiversAdapter.notifyItemRemoved(position);
                fragment.E().invalidateOptionsMenu();
                break;
            default:
                fragment = (JalteRelReplyFragment) owner.data;
                if (fragment.E() == null || viewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION)
                    break;
                // selectedGroupIndex records which row the dialog was opened for, and the same
                // position picks the group passed to the dialog.
                fragment.selectedGroupIndex = viewHolder.getBindingAdapterPosition();
                ReceiverGroup receiverGroup = (ReceiverGroup) fragment.receiverGroups.get(viewHolder.getBindingAdapterPosition());
                AddReceiverDialogFragment addReceiverDialogFragment = AddReceiverDialogFragment.newInstance(
                        fragment.typeOneReceivers,
                        fragment.typeTwoReceivers,
                        fragment.typeFourReceivers,
                        fragment.isEditable,
                        fragment.receiverFlags,
                        fragment.ignoredReceivers,
                        receiverGroup,
                        fragment.collectReceivers());

                addReceiverDialogFragment.C0(4, fragment);
                addReceiverDialogFragment.J0(fragment.E().getSupportFragmentManager(), "fragment_edit_forgotten_log_receiver_tag");
                break;
        }
    }

}
