/*
 * Handles the remove and edit taps on a receiver group row of the reply list, reading the fragment
 * from adapter.data and the row position from the holder.
 */
package app.mission;

import android.view.View;

import app.jalterel.ReplyReceiverAdapter;

public final class ReceiverItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ReplyReceiverAdapter adapter;
    public final ReceiverViewHolder2 holder;

    public ReceiverItemClickListener(ReplyReceiverAdapter adapter, ReceiverViewHolder2 holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MissionReplyFragment missionReplyFragment = (MissionReplyFragment) adapter.data;
                // A negative binding position means the row is no longer bound, so the tap is
                // ignored.
                if (missionReplyFragment.E() == null || holder.getBindingAdapterPosition() < 0) {
                    break;
                } else {
                    // The group is removed from the fragment's list before the adapter is told, so
                    // the adapter sees the new list size; the menu is then rebuilt because
                    // removing a group can change which items are enabled.
                    missionReplyFragment.receiverGroups.remove(holder.getBindingAdapterPosition());
                    missionReplyFragment.receiverAdapter.notifyItemRemoved(holder.getBindingAdapterPosition());
                    missionReplyFragment.E().invalidateOptionsMenu();
                    break;
                }
            default:
                MissionReplyFragment fragment = (MissionReplyFragment) adapter.data;
                if (fragment.E() == null) {
                    break;
                } else {
                    // selectedIndex must be set before collectReceivers runs, so the edited
                    // group's own receivers are left out of the taken set.
                    fragment.selectedIndex = holder.getBindingAdapterPosition();
                    AddMissionReceiverDialog dialog = AddMissionReceiverDialog.newInstance(fragment.primaryReceivers, fragment.secondaryReceivers, fragment.tertiaryReceivers, fragment.accommodation, fragment.allowedTypes, fragment.hotKeys, (ReceiverGroup) fragment.receiverGroups.get(holder.getBindingAdapterPosition()), fragment.collectReceivers());
                    // Code 5 makes the fragment's onActivityResult replace the group at
                    // selectedIndex instead of appending.
                    dialog.C0(5, fragment);
                    dialog.J0(fragment.E().getSupportFragmentManager(), "fragment_edit_mission_receiver");
                    break;
                }
        }
    }
}
