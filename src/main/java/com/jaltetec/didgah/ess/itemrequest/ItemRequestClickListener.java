/*
 * Routes clicks from many unrelated screens through one listener. actionId picks a branch, and
 * first and second are cast to whatever that branch needs, so a wrong pairing fails with
 * ClassCastException only when the view is clicked. The branches cover item request access and
 * pickers, removal of receiver, item, inn place and mission vehicle rows, opening a detail for
 * editing, decree approval, dialog buttons and extra work pickers. Row branches read the holder's
 * binding adapter position at click time, so the position matches the list as it is then.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import app.approval.ApprovalItem;
import app.approval.DecreeItem;
import app.approval.DecreeListController;
import app.attachment.ErrorAwareFragment;
import app.cache.extrawork.ExtraWorkCreateFragment;
import app.callbacks.ComponentCallback;
import app.cartable.CartableDispatcher;
import app.update.DialogClickListener;
import app.attachment.ListDialogFragment;
import app.ess.dispatch.DispatchCallback;
import app.ess.dispatch.ViewCallbackAdapter;
import app.itemselection.ItemViewHolder;
import app.itemselection.SelectionAdapter;
import app.welfare.inn.InnPlaceAdapter;
import app.welfare.inn.InnPlaceViewHolder;
import app.welfare.inn.InnRequestCreateFragment;
import app.mission.MissionCreateFragment;
import app.mission.MissionVehicleAdapter;
import app.mission.MissionVehicleViewHolder;
import app.access.PersonnelCommand;
import extrawork.ExtraWorkDetailFragment;
import util.ListUtils;

public final class ItemRequestClickListener implements View.OnClickListener {
    /**
     * Branch selector: values 0 to 12 each have their own case, and every other value falls
     * through to the extra work detail state picker.
     */
    public final int actionId;
    public final Object first;
    public final Object second;

    public ItemRequestClickListener(int actionId, Object first, Object second)
    {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionId) {
            case 0:
            {
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) this.first;
                ItemRequestState state = (ItemRequestState) this.second;
                // Case 0 passes both the fragment and the clicked ItemRequestState into
                // DispatchCallback kind 2, which handleAccessResult receives together with the
                // ApplyItemRequest command and the view model's access result.
                if(fragment.getActivity() != null)
                    ((BaseActivity) fragment.getActivity()).handleAccessResult(fragment.viewModel.checkAccess(), PersonnelCommand.ApplyItemRequest, new DispatchCallback(2, fragment, state));
                return;
            }
            case 1:
            {
                ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) this.first;
                ListState selection = (ListState) this.second;
                // Case 1 hides the keyboard before the priority dialog appears, and the dialog can
                // be cancelled.
                ListUtils.hideKeyboard(fragment.getActivity());
                ListDialogFragment dialog = new ListDialogFragment();
                // Preselects selection.selectedIndex; the pick is handled by PickerClickListener
                // kind 1.
                dialog.setSingleChoiceItems(fragment.priorityTitles, selection.selectedIndex, new PickerClickListener(fragment, 1));
                dialog.setCancelable(true);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_priority_selection");
                return;
            }
            case 2:
            {
                // Case 2 reaches the reply fragment through the adapter's ob field, which must be
                // a ViewCallbackAdapter that targets an ItemRequestReplyFragment. It then asks
                // that fragment to show the dialog for the clicked receiver.
                ItemRequestAdapter adapter = (ItemRequestAdapter) this.first;
                ReceiverItem item = (ReceiverItem) this.second;
                ((ItemRequestReplyFragment) ((ViewCallbackAdapter) adapter.ob).target).showReceiverDialog(item);
                return;
            }
            case 3:
            {
                RecyclerView.ViewHolder holder = (ReceiverViewHolder) this.first;
                ViewCallbackAdapter callback = (ViewCallbackAdapter) this.second;
                // Case 3: a row that is not laid out or is being removed gives a negative
                // position, which the check below skips. Otherwise the receiver is removed from
                // viewModel.visibleItems and only that row is notified as removed.
                int position = holder.getBindingAdapterPosition();
                ItemRequestReplyFragment replyFragment = (ItemRequestReplyFragment) callback.target;
                if(replyFragment.getActivity() != null)
                {
                    ArrayList receivers = replyFragment.viewModel.visibleItems;
                    if(!ListUtils.isNullOrEmpty(receivers) && position >= 0)
                    {
                        receivers.remove(position);
                        replyFragment.adapter.notifyItemRemoved(position);
                    }
                    // The options menu is recreated whenever an activity exists, even if nothing
                    // was removed.
                    replyFragment.getActivity().invalidateOptionsMenu();
                }
                return;
            }
            case 4:
            {
                ItemRequestItemsAdapter adapter = (ItemRequestItemsAdapter) this.first;
                ItemRequestDetail detail = (ItemRequestDetail) this.second;
                // Case 4 opens ItemDetailFragment for the tapped detail. The list fragment comes
                // from the adapter's itemListener target, and the detail, as a Serializable, and
                // that fragment's createMode travel in the argument bundle.
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) adapter.itemListener.target;
                if(fragment.getActivity() != null)
                {
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    boolean createMode = fragment.createMode;
                    Fragment editFragment = new ItemDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_item_request_detail", detail);
                    bundle.putBoolean("key_create_mode", createMode);
                    editFragment.setArguments(bundle);
                    transaction.j(R.id.activity_item_request__frame_layout_container, editFragment, "tag_fragment_add_or_edit_item");
                    transaction.c(null);
                    transaction.e(false);
                }
                return;
            }
            case 5:
            {
                RecyclerView.ViewHolder holder = (ItemRequestViewHolder) this.first;
                ViewCallbackAdapter callback = (ViewCallbackAdapter) this.second;
                int position = holder.getBindingAdapterPosition();
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) callback.target;
                if(fragment.getActivity() != null)
                {
                    // Case 5 stores the row position on the fragment before the confirmation
                    // opens. The yes button runs fragment.removeItemCallback, and no has no
                    // listener, so it only closes the dialog; a later click on another row
                    // overwrites removedItemIndex.
                    fragment.removedItemIndex = position;
                    ListDialogFragment dialog = new ListDialogFragment();
                    dialog.messageRes = R.string.dialog__message_confirm;
                    dialog.message = null;
                    dialog.negativeText = fragment.getString(R.string.no);
                    dialog.negativeListener = null;
                    String yes = fragment.getString(R.string.yes);
                    androidx.preference.f_2 confirmListener = fragment.removeItemCallback;
                    dialog.positiveText = yes;
                    dialog.positiveListener = confirmListener;
                    dialog.setCancelable(true);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_confirm_remove_item");
                }
                return;
            }
            case 6:
            {
                InnPlaceAdapter adapter = (InnPlaceAdapter) this.first;
                int position = ((InnPlaceViewHolder) this.second).getBindingAdapterPosition();
                ArrayList places = (ArrayList) adapter.items;
                // Case 6 removes the inn place at the clicked position. The emptiness check reads
                // the recycler's adapter count after the list change, so removing the last place
                // calls updatePlacesVisibility before notifyItemRemoved runs.
                if(places != null && position >= 0)
                {
                    places.remove(position);
                    InnRequestCreateFragment fragment = (InnRequestCreateFragment) ((CartableDispatcher) adapter.source).target;
                    if(fragment.placesRecycler.getAdapter() != null && fragment.placesRecycler.getAdapter().getItemCount() == 0)
                        fragment.updatePlacesVisibility();
                    adapter.notifyItemRemoved(position);
                }
                return;
            }
            case 7:
            {
                MissionVehicleAdapter adapter = (MissionVehicleAdapter) this.first;
                int position = ((MissionVehicleViewHolder) this.second).getBindingAdapterPosition();
                List vehicles = adapter.items;
                // Case 7 does the same for mission vehicles, but it notifies the adapter first and
                // only then checks the count. For example, removing the only vehicle at position 0
                // calls updateVehicleVisibility if the adapter then reports 0 items.
                if(vehicles != null && position >= 0)
                {
                    vehicles.remove(position);
                    adapter.notifyItemRemoved(position);
                    MissionCreateFragment fragment = (MissionCreateFragment) adapter.listener.target;
                    if(fragment.vehicleRecyclerView.getAdapter() != null && fragment.vehicleRecyclerView.getAdapter().getItemCount() == 0)
                        fragment.updateVehicleVisibility();
                }
                return;
            }
            case 8:
            {
                DecreeListController controller = (DecreeListController) this.first;
                // Set before the access check so ComponentCallback(14) can act on it. It stays
                // set even when the activity is gone.
                controller.decree = (DecreeItem) this.second;
                Fragment fragment = controller.fragment;
                // Access for approval is resolved from the decree's signatures together with the
                // controller's accessApprovement, accessSendToPayroll, accessSingleSign and
                // accessRefer values.
                if(fragment.getActivity() != null && controller.decree != null)
                {
                    ((BaseActivity) fragment.getActivity())
                            .handleAccessResult(ApprovalItem.resolveAccess(((DecreeItem) controller.decree).signatures, controller.accessApprovement,
                            controller.accessSendToPayroll, controller.accessSingleSign, controller.accessRefer), PersonnelCommand.DecreeApprove,
                            new ComponentCallback(14, controller));
                }
                return;
            }
            case 9:
            {
                ListDialogFragment dialog = (ListDialogFragment) this.first;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) this.second;
                // Cases 9 and 10 act as a button of a dialog that is already shown. The optional
                // listener is called with that dialog and which 0, and the dialog is then
                // dismissed whether or not a listener exists.
                if(listener != null)
                    listener.onClick(dialog.dialog, 0);
                dialog.dialog.dismiss();
                return;
            }
            case 10:
            {
                ErrorAwareFragment dialog = (ErrorAwareFragment) this.first;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) this.second;
                // Same as case 9, but for an ErrorAwareFragment, whose own dialog field is passed
                // on and dismissed.
                if(listener != null)
                    listener.onClick(dialog.dialog, 0);
                dialog.dialog.dismiss();
                return;
            }
            case 11:
            {
                ExtraWorkCreateFragment fragment = (ExtraWorkCreateFragment) this.first;
                String[] items = (String[]) this.second;
                // Case 11 shows nothing when the fragment is detached; the choices are the strings
                // passed in second.
                if(fragment.getActivity() != null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    // Preselects fragment.selectedDurationIndex; the choice goes to
                    // PickerClickListener kind 0.
                    builder.setSingleChoiceItems(items, fragment.selectedDurationIndex, new PickerClickListener(fragment, 0));
                    builder.show();
                }
                return;
            }
            case 12:
            {
                SelectionAdapter adapter = (SelectionAdapter) this.first;
                RecyclerView.ViewHolder holder = (ItemViewHolder) this.second;
                // A row being removed or rebound has no position; its click is ignored.
                if(holder.getBindingAdapterPosition() < 0)
                    return;
                // While the contextual bar is shown a click toggles the row and reports it.
                // Otherwise the row opens, unless it is the row swiped open, so clicking that row
                // again does nothing.
                if(adapter.cab != null && adapter.cab.visible)
                {
                    adapter.toggleSelection(holder.getBindingAdapterPosition());
                    // In selection mode, the position is reported to onCountChanged only after
                    // toggleSelection has run.
                    adapter.callbacks.onCountChanged(holder.getBindingAdapterPosition());
                }
                else if(adapter.activePosition == -1 || adapter.activePosition != holder.getBindingAdapterPosition())
                {
                    // For example, with activePosition 3, clicking row 3 does nothing, while
                    // clicking row 5 clears the active row and reports 5 through onCountChanged.
                    adapter.clearActivePosition();
                    adapter.callbacks.onCountChanged(holder.getBindingAdapterPosition());
                }
                return;
            }
            default:
            {
                // Any actionId outside 0 to 12 is treated as the extra work detail state picker,
                // with its choices in second.
                ExtraWorkDetailFragment fragment = (ExtraWorkDetailFragment) this.first;
                String[] items = (String[]) this.second;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                // The choice goes to DialogClickListener kind 3, with fragment.selectedStateIndex
                // preselected.
                builder.setSingleChoiceItems(items, fragment.selectedStateIndex, new DialogClickListener(3, fragment));
                builder.show();
            }
        }
    }
}
