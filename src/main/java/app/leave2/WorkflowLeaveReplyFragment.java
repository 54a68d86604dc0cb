/*
 * Shows the receivers a workflow leave reply will go to, lets the user add, edit or remove them,
 * and submits the decision. The available ReceiverChips in allReceiverItems are split into
 * mandatory, optional and final lists by their staff-type bits. Receivers already present are
 * pruned to chips still offered for an allowed type. The menu enables final decide and add
 * receiver from receiversTypeFlags and the current receivers. X applies an added or edited
 * LeaveReceiver for request codes 4 and 5, the codes handed to the add and edit dialogs, and final
 * decide sends either a LeaveRequest or a LeaveDecisionBuilder, chosen by actionType, carrying the
 * chips of all receivers flattened into one list.
 */
package app.leave2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ProgressDialogFragment;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ApiRequestTask;
import app.jalterel.ConfigurationFetchCallback;
import app.jalterel.ReplyReceiverAdapter;
import settings.AppSettingsProvider;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import leave.ReceiverChip;

import java.util.ArrayList;
import java.util.List;

public class WorkflowLeaveReplyFragment extends BaseLifecycleFragment {

    public EmptyRecyclerView receiversRecyclerView;

    public CircularProgressIndicator progressIndicator;

    public ReplyReceiverAdapter receiversAdapter;
    public String comment;
    public ProgressDialogFragment progressDialog;
    public String ownerGuid;
    public WorkflowLeaveInfo workflowLeaveInfo;
    public WorkflowLeaveReply replyModel;
    public int leaveTypeId;
    public int durationType;
    /**
     * Selects the submission on final decide: 10 sends requestModel and 11 builds a
     * LeaveDecisionBuilder. Any other value starts no request but still shows the progress dialog.
     */
    public int actionType;

    public boolean isReceiversShown;
    public boolean canAddReceivers;
    /**
     * Bits 1, 2 and 4 allow receivers of staff type 1, 2 and 4; for example, 5 allows types 1 and
     * 4.
     */
    public int receiversTypeFlags;
    public List selectableStateList;
    /**
     * Index of the receiver being edited, or -1 when adding.
     */
    public int selectedReceiverIndex = -1;
    /**
     * Baseline set by filterReceivers that hasReceiverChanges compares against.
     */
    public ArrayList originalReceivers;
    public boolean isLoading;
    public LeaveRequest requestModel;
    public List allReceiverItems = new ArrayList<>();
    public List receivers = new ArrayList<>();
    public final ArrayList mandatoryReceivers = new ArrayList<>();
    public final ArrayList optionalReceivers = new ArrayList<>();
    public final ArrayList finalReceivers = new ArrayList<>();
    public final ServerErrorMessageResolver stateList = new ServerErrorMessageResolver();
    public Object saveReturnValue;
    /**
     * Shared by both request tasks started from the final decide item.
     */
    public final LeaveCallback listener = new LeaveCallback(this, 2);

    /**
     * Gathers the chips of every receiver except the one at selectedReceiverIndex, for passing to
     * AddReceiverDialogFragment. For example, receivers holding 2, 1 and 3 chips give 5 chips with
     * index 1 and all 6 with index -1. Receivers with null items are skipped.
     */
    public final ArrayList collectReceiverItems() {
        ArrayList itemList = new ArrayList();
        if (receivers != null) {
            for (int i = 0; i < receivers.size(); ++i) {
                if (i != selectedReceiverIndex) {
                    if (((LeaveReceiver) receivers.get(i)).items != null) {
                        itemList.addAll(((LeaveReceiver) receivers.get(i)).items);
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Reports false until receivers are shown with an adapter attached; after that,
     * originalReceivers must be set. When the sizes are equal, the result comes from List.equals,
     * which compares element by element with LeaveReceiver.equals.
     */
    public final boolean hasReceiverChanges() {
        if (isReceiversShown && receiversRecyclerView.getRecyclerView().getAdapter() != null) {
            return receivers.size() != originalReceivers.size() || !receivers.equals(originalReceivers);
        } else {
            return false;
        }
    }

    public final void showReceivers() {
        if (E() == null) {
            return;
        }
        if (E() != null) {
            // Starts PersonnelConfiguration.initialize with a ConfigurationFetchCallback of code
            // 10 before the list is attached.
            PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(10, this), AppSettingsProvider.getSettings(E().getApplication()));
        }
        receiversRecyclerView.getRecyclerView().setAdapter(receiversAdapter);
        receiversRecyclerView.setVisibility(View.VISIBLE);
        progressIndicator.hide();
        isReceiversShown = true;
        isLoading = false;
        // Invalidated after isReceiversShown is set, since the menu code enables its items only
        // when that flag is true.
        E().invalidateOptionsMenu();
    }

    public final void filterReceivers() {
        // Cleared first so repeated calls do not pile up duplicate chips.
        this.mandatoryReceivers.clear();
        this.optionalReceivers.clear();
        this.finalReceivers.clear();
        // Sort the available receivers by the staff types they may be chosen for (bit flags 1, 2, 4)
        for (ReceiverChip chip : (List<ReceiverChip>) allReceiverItems) {
            // A chip allowed for several types is copied into each matching list; for example,
            // availableForReceiverStaffTypes 5 puts copies into mandatory and final.
            if ((chip.availableForReceiverStaffTypes & 1) == 1) {
                mandatoryReceivers.add(new ReceiverChip(chip));
            }
            if ((chip.availableForReceiverStaffTypes & 2) == 2) {
                optionalReceivers.add(new ReceiverChip(chip));
            }
            if ((chip.availableForReceiverStaffTypes & 4) == 4) {
                finalReceivers.add(new ReceiverChip(chip));
            }
        }

        // Without E() only the three lists are refreshed; receivers and originalReceivers stay as
        // they were.
        if (E() == null) {
            return;
        }

        if (receivers != null && !receivers.isEmpty()) {
            ArrayList filteredReceivers = new ArrayList();
            for (LeaveReceiver receiver : (List<LeaveReceiver>) receivers) {
                ArrayList filteredItems = new ArrayList();
                if (receiver.items != null && !receiver.items.isEmpty()) {
                    for (ReceiverChip chip : (List<ReceiverChip>) receiver.items) {
                        // A chip survives only if its own type's list contains it, by
                        // ReceiverChip.equals, and that type's bit is set in receiversTypeFlags.
                        // For example, staff type 2 under flags 5 is dropped, as is any type other
                        // than 1, 2 or 4.
                        switch (chip.receiverStaffType) {
                            case 1:
                                if (mandatoryReceivers.contains(chip) && (receiversTypeFlags & 1) == 1) {
                                    filteredItems.add(chip);
                                }
                                break;
                            case 2:
                                if (optionalReceivers.contains(chip) && (receiversTypeFlags & 2) == 2) {
                                    filteredItems.add(chip);
                                }
                                break;
                            case 4:
                                if (finalReceivers.contains(chip) && (receiversTypeFlags & 4) == 4) {
                                    filteredItems.add(chip);
                                }
                                break;
                        }
                    }
                    // Receivers left without chips are dropped. Survivors are changed in place,
                    // get an empty receiverName and keep their order.
                    if (!filteredItems.isEmpty()) {
                        receiver.items = filteredItems;
                        receiver.receiverName = "";
                        filteredReceivers.add(receiver);
                    }
                }
            }
            receivers.clear();
            receivers.addAll(filteredReceivers);
            // A new list holding the same receiver objects, so later adds, edits and removals in
            // receivers show up as differences.
            originalReceivers = new ArrayList(receivers);
            receiversAdapter.notifyDataSetChanged();
            E().invalidateOptionsMenu();
        } else {
            // With no receivers the baseline is empty, so any receiver added later counts as a
            // change.
            originalReceivers = new ArrayList();
        }
    }

    /**
     * Joins the staffTitle of chips whose receiverStaffType equals staffType, in list order. The
     * first match is appended as is, each later title first goes through f_2.o with a newline, and
     * no match gives an empty string.
     */
    public static String joinReceiverNames(WorkflowLeaveReplyFragment fragment, List chips, int staffType) {
        StringBuilder sb = new StringBuilder();
        for (ReceiverChip chip : (List<ReceiverChip>) chips) {
            int type = chip.receiverStaffType;
            String title = chip.staffTitle;
            if (type == staffType) {
                if (sb.length() != 0)
                    title = androidx.datastore.preferences.protobuf.f_2.o("\n", title);
                sb.append(title);
            }
        }
        return sb.toString();
    }

    @Override
    public final void X(int requestCode, int resultCode, Intent data) {
        // Any other result leaves receivers unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The dialog's LeaveReceiver arrives under key_added_receivers; data must be non-null
            // on a successful result.
            LeaveReceiver receiver = (LeaveReceiver) data.getSerializableExtra("key_added_receivers");
            if (receiversRecyclerView.getRecyclerView().getLayoutManager() != null)
                receiversRecyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);

            // Code 4, from the add menu item, appends and scrolls to the new last row. Code 5,
            // from a row edit, replaces the entry at selectedReceiverIndex, which must still be in
            // range.
            if (requestCode == 4) {
                this.receivers.add(receiver);
                this.receiversAdapter.notifyItemInserted(this.receivers.size() - 1);
                this.receiversRecyclerView.getRecyclerView().scrollToPosition(this.receivers.size() - 1);
                this.t0().invalidateOptionsMenu();
            } else if (requestCode == 5) {
                // Removing and then inserting at the same index keeps the position, so index 1 of
                // three receivers stays index 1 and a change notification is enough.
                this.receivers.remove(this.selectedReceiverIndex);
                this.receivers.add(this.selectedReceiverIndex, receiver);
                this.receiversAdapter.notifyItemChanged(this.selectedReceiverIndex);
                this.t0().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);

        z0();
        B0();
    }

    @Override
    public final void b0(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_workflow_leave_reply, menu);
        MenuItem finalDecideItem = menu.findItem(R.id.menu_fragment_workflow_leave_reply__item_final_decide);
        MenuItem addReceiverItem = menu.findItem(R.id.menu_fragment_workflow_leave_reply__item_add_receiver);
        if (isReceiversShown) {
            // When type 1 receivers are allowed, the final decision needs at least one of them
            boolean isFinalDecideEnabled = true;
            if ((this.receiversTypeFlags & 1) == 1) {
                isFinalDecideEnabled = false;
                outerLoop:
                for (LeaveReceiver receiver : (List<LeaveReceiver>) this.receivers) {
                    // copyItems is iterated directly, so every receiver needs a non-null items
                    // list here.
                    for (ReceiverChip chip : receiver.copyItems()) {
                        if (chip.receiverStaffType == 1) {
                            isFinalDecideEnabled = true;
                            break outerLoop;
                        }
                    }
                }
            }
            finalDecideItem.setEnabled(isFinalDecideEnabled);
            // Add receiver stays enabled while final decide is blocked, or whenever type 2 or 4 is
            // allowed. For example, flags 1 with a type 1 chip present disables it, while flags 1
            // without one, or flags 3, enable it.
            addReceiverItem.setEnabled(!isFinalDecideEnabled || (this.receiversTypeFlags & 2) == 2 || (this.receiversTypeFlags & 4) == 4);
        } else {
            finalDecideItem.setEnabled(false);
            addReceiverItem.setEnabled(false);
        }
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workflow_leave_reply, container, false);
        return view;
    }

    @Override
    public final boolean j0(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_workflow_leave_reply__item_final_decide) {
            switch(this.actionType) {
                // requestModel and replyModel must be set. The request carries every receiver's
                // chips, the reply's recordGuid and saveReturnValue, and is sent by ApiRequestTask
                // with code 2.
                case 10:
                    LeaveRequest requestModel = this.requestModel;
                    ArrayList<ReceiverChip> allReceiverItems = new ArrayList<ReceiverChip>();
                    for (final LeaveReceiver leaveReceiver : (List<LeaveReceiver>) this.receivers) {
                        // Each copied chip carries its receiver's name in comments.
                        allReceiverItems.addAll(leaveReceiver.copyItems());
                    }
                    requestModel.receivers = allReceiverItems;
                    this.requestModel.recordGuid = this.replyModel.recordGuid;
                    this.requestModel.saveReturnValue = this.saveReturnValue;
                    FragmentActivity fetchParameters;
                    fetchParameters = this.t0();
                    new ApiRequestTask(this.requestModel, fetchParameters, fetchParameters, this.listener, 2).start();
                    break;
                case 11:
                    // workflowLeaveInfo must be set; its fields fill the builder, with comment
                    // going into stateGuid and selectedIndex into standardLeaveType.
                    LeaveDecisionBuilder fetchParameters2 = new LeaveDecisionBuilder();
                    fetchParameters2.workflowInstanceNodeGuid = this.workflowLeaveInfo.workflowInstanceNodeGuid;
                    fetchParameters2.leaveGuid = this.workflowLeaveInfo.leaveGuid;
                    fetchParameters2.stateGuid = this.comment;
                    fetchParameters2.leaveTypeId = this.workflowLeaveInfo.leaveTypeId;
                    fetchParameters2.standardLeaveType = this.workflowLeaveInfo.selectedIndex;
                    fetchParameters2.personnelBaseId = this.workflowLeaveInfo.personnelBaseId;
                    fetchParameters2.personnelFullName = this.workflowLeaveInfo.personnelFullName;
                    fetchParameters2.leaveDurationType = this.workflowLeaveInfo.durationType;
                    fetchParameters2.startDateMillis = this.workflowLeaveInfo.startDate;
                    fetchParameters2.isAdhoc = this.workflowLeaveInfo.isAdhoc;
                    ArrayList<ReceiverChip> allReceiverItems2 = new ArrayList<ReceiverChip>();
                    for (final LeaveReceiver leaveReceiver2 : (List<LeaveReceiver>) this.receivers) {
                        allReceiverItems2.addAll(leaveReceiver2.copyItems());
                    }
                    fetchParameters2.receivers = allReceiverItems2;
                    fetchParameters2.saveReturnValue = this.saveReturnValue;
                    FragmentActivity fetchParameters3;
                    fetchParameters3 = this.t0();
                    // Started with code 21 and the same listener as type 10.
                    new ItemRequestTask(fetchParameters2, fetchParameters3, fetchParameters3, this.listener, 21).start();
                    break;
            }

            // Shown after the task has started; an exception while showing it is ignored, leaving
            // the request running.
            if (E() != null) {
                ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                progressDialog.setMessage(E().getString(R.string.progress_dialog_title));
                this.progressDialog = progressDialog;
                try {
                    progressDialog.J0(E().getSupportFragmentManager(), "progress_dialog_tag");
                } catch (Exception ignored) {
                }
            }
        } else if (item.getItemId() == R.id.menu_fragment_workflow_leave_reply__item_add_receiver) {
            // -1 marks an add: collectReceiverItems then includes every receiver, and no existing
            // receiver is passed to the dialog.
            this.selectedReceiverIndex = -1;
            boolean canAddReceivers = this.canAddReceivers;
            int receiversTypeFlags = this.receiversTypeFlags;
            List selectableStateList = this.selectableStateList;
            ArrayList<ReceiverChip> editingDialog = this.collectReceiverItems();
            AddReceiverDialogFragment newInstance = AddReceiverDialogFragment.newInstance(this.mandatoryReceivers, this.optionalReceivers, this.finalReceivers, canAddReceivers, receiversTypeFlags, selectableStateList, null, editingDialog);
            newInstance.C0(4, this);
            newInstance.J0(this.t0().getSupportFragmentManager(), "add_leave_receiver_dialog_tag");
        }
        // Returns true for every item, including ones matching neither id.
        return true;
    }

    @Override
    public final void p0(View view, Bundle savedInstanceState) {
        // Stays true until showReceivers clears it.
        isLoading = true;

        receiversRecyclerView = view.findViewById(R.id.fragment_workflow_leave_reply__recycler_view_receivers);
        progressIndicator = view.findViewById(R.id.fragment_workflow_leave_reply__progress_bar);
    }
}
