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

import callbacks.AccessResultCallback;
import decree.DecreeAccessChecker;
import app.approval.DecreeItem;
import app.approval.DecreeListController;
import dialogbuilder.AlertDialogBuilder;
import app.update.DialogClickListener;
import dialogs.CustomListDialogFragment;
import app.attachment.ListDialogFragment;
import dispatch.AccessActionCallback;
import app.ess.dispatch.ViewCallbackAdapter;
import holders.CallbackHolder;
import app.welfare.inn.InnPlaceAdapter;
import app.welfare.inn.InnPlaceViewHolder;
import app.welfare.inn.InnRequestCreateFragment;
import app.mission.MissionCreateFragment;
import app.mission.MissionVehicleAdapter;
import app.mission.MissionVehicleViewHolder;
import app.access.PersonnelCommand;
import com.jaltetec.didgah.ess.itemrequest.PickerClickListener;
import picker.PickerFragment;
import selectable.SelectableListAdapter;
import selectable.SelectableViewHolder;
import selectableoptions.SelectionOptions;
import selection.SelectionFragment;
import utils.ListUtils;

/**
 * One listener for many click actions across screens. actionId fixes the types that first and
 * second are cast to, so a mismatched pair throws ClassCastException only when clicked.
 */
public final class ItemRequestClickListener implements View.OnClickListener {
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
                // Apply runs only through runWithAccess, and nothing happens while the fragment is
                // detached.
                if(fragment.getActivity() != null)
                    ((BaseActivity) fragment.getActivity()).runWithAccess(fragment.viewModel.checkAccess(), PersonnelCommand.ApplyItemRequest, new AccessActionCallback(2, fragment, state));
                return;
            }
            case 1:
            {
                ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) this.first;
                ListState selection = (ListState) this.second;
                ListUtils.hideKeyboard(fragment.getActivity());
                ListDialogFragment dialog = new ListDialogFragment();
                // Preselects selection.selectedIndex; the pick is handled by
                // MainInfoSelectionListener kind 1.
                dialog.setItems(fragment.priorityTitles, selection.selectedIndex, new MainInfoSelectionListener(fragment, 1));
                dialog.cancelable = true;
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_priority_selection");
                return;
            }
            case 2:
            {
                ReceiverViewHolder holder = (ReceiverViewHolder) this.first;
                ReceiverItem item = (ReceiverItem) this.second;
                ((ItemRequestReplyFragment) ((ViewCallbackAdapter) holder.callback).target).onReceiverClicked(item);
                return;
            }
            case 3:
            {
                RecyclerView.ViewHolder holder = (SelectedReceiverViewHolder) this.first;
                ViewCallbackAdapter callback = (ViewCallbackAdapter) this.second;
                int position = holder.c();
                ItemRequestReplyFragment replyFragment = (ItemRequestReplyFragment) callback.target;
                if(replyFragment.getActivity() != null)
                {
                    ArrayList receivers = replyFragment.viewModel.visibleItems;
                    // An empty or null list is left alone. The options menu is rebuilt afterwards
                    // against the shortened list.
                    if(!ListUtils.isNullOrEmpty(receivers))
                        receivers.remove(position);
                    replyFragment.adapter.notifyItemRemoved(position);
                    replyFragment.getActivity().invalidateOptionsMenu();
                }
                return;
            }
            case 4:
            {
                ItemRequestItemsAdapter adapter = (ItemRequestItemsAdapter) this.first;
                ItemRequestDetail detail = (ItemRequestDetail) this.second;
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) adapter.callback.target;
                if(fragment.getActivity() != null)
                {
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    boolean createMode = fragment.createMode;
                    Fragment editFragment = new ItemRequestDetailEditFragment();
                    Bundle bundle = new Bundle();
                    // These key strings must match the ones the edit fragment reads its arguments
                    // from.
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
                int position = holder.c();
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) callback.target;
                if(fragment.getActivity() != null)
                {
                    // Stored on the fragment so the confirm listener knows which item to remove.
                    // Nothing is removed unless the user confirms.
                    fragment.itemPositionToRemove = position;
                    ListDialogFragment dialog = new ListDialogFragment();
                    dialog.messageResId = R.string.dialog__message_confirm;
                    dialog.message = null;
                    dialog.negativeButtonText = fragment.getString(R.string.no);
                    dialog.negativeListener = null;
                    String yes = fragment.getString(R.string.yes);
                    androidx.preference.f_2 confirmListener = fragment.removeItemConfirmListener;
                    dialog.positiveButtonText = yes;
                    dialog.positiveListener = confirmListener;
                    dialog.cancelable = true;
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_confirm_remove_item");
                }
                return;
            }
            case 6:
            {
                InnPlaceAdapter adapter = (InnPlaceAdapter) this.first;
                int position = ((InnPlaceViewHolder) this.second).c();
                ArrayList places = (ArrayList) adapter.places;
                // A negative position skips removal, and the adapter is not notified.
                if(places != null && position >= 0)
                {
                    places.remove(position);
                    InnRequestCreateFragment fragment = (InnRequestCreateFragment) ((CallbackHolder) adapter.callback).target;
                    if(fragment.placesRecyclerView.getAdapter() != null && fragment.placesRecyclerView.getAdapter().getItemCount() == 0)
                        fragment.showEmptyPlaces();
                    adapter.notifyItemRemoved(position);
                }
                return;
            }
            case 7:
            {
                MissionVehicleAdapter adapter = (MissionVehicleAdapter) this.first;
                int position = ((MissionVehicleViewHolder) this.second).c();
                List vehicles = adapter.vehicles;
                if(vehicles != null && position >= 0)
                {
                    vehicles.remove(position);
                    adapter.notifyItemRemoved(position);
                    MissionCreateFragment fragment = (MissionCreateFragment) adapter.callback.target;
                    if(fragment.vehiclesRecyclerView.getAdapter() != null && fragment.vehiclesRecyclerView.getAdapter().getItemCount() == 0)
                        fragment.showEmptyVehicles();
                }
                return;
            }
            case 8:
            {
                DecreeListController controller = (DecreeListController) this.first;
                // Set before the access check so AccessResultCallback(14) can act on it. It stays
                // set even when the activity is gone.
                controller.selectedDecree = (DecreeItem) this.second;
                Fragment fragment = controller.fragment;
                if(fragment.getActivity() != null && controller.selectedDecree != null)
                {
                    ((BaseActivity) fragment.getActivity())
                            .runWithAccess(DecreeAccessChecker.check(((DecreeItem) controller.selectedDecree).commandCode, controller.configuration, controller.accessContext, controller.permissions, controller.personnelSettings), PersonnelCommand.DecreeApprove,
                            new AccessResultCallback(14, controller));
                }
                return;
            }
            case 9:
            {
                ListDialogFragment dialog = (ListDialogFragment) this.first;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) this.second;
                // Cases 9 and 10 report button index 0 before dismissing. A null listener only
                // dismisses.
                if(listener != null)
                    listener.onClick(dialog.alertDialog, 0);
                dialog.alertDialog.dismiss();
                return;
            }
            case 10:
            {
                ListDialogFragment dialog = (CustomListDialogFragment) this.first;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) this.second;
                if(listener != null)
                    listener.onClick(dialog.alertDialog, 0);
                dialog.alertDialog.dismiss();
                return;
            }
            case 11:
            {
                PickerFragment fragment = (PickerFragment) this.first;
                String[] items = (String[]) this.second;
                if(fragment.getActivity() != null)
                {
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getActivity());
                    // Preselects fragment.selectedIndex; the choice goes to PickerClickListener
                    // kind 0.
                    builder.setSingleChoiceItems(items, fragment.selectedIndex, new PickerClickListener(fragment, 0));
                    builder.show();
                }
                return;
            }
            case 12:
            {
                SelectableListAdapter adapter = (SelectableListAdapter) this.first;
                RecyclerView.ViewHolder holder = (SelectableViewHolder) this.second;
                SelectionOptions options = adapter.selectionOptions;
                // Multi-select toggles and reports every click. Single select reports only when
                // nothing is selected or a different row is clicked, so clicking the selected row
                // again does nothing.
                if(options != null && options.multiSelect)
                {
                    adapter.toggleSelection(holder.c());
                    adapter.itemClickListener.onItemClick(holder.c());
                }
                else if(!adapter.hasSelection || adapter.selectedPosition != holder.c())
                {
                    adapter.clearSelection();
                    adapter.itemClickListener.onItemClick(holder.c());
                }
                return;
            }
            default:
            {
                SelectionFragment fragment = (SelectionFragment) this.first;
                String[] items = (String[]) this.second;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                // The choice goes to DialogClickListener kind 3, with fragment.selectedIndex
                // preselected.
                builder.setSingleChoiceItems(items, fragment.selectedIndex, new DialogClickListener(3, fragment));
                builder.show();
            }
        }
    }
}
