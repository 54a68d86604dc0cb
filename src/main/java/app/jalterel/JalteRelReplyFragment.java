/*
 * Shows the reply's receiver groups in a list, lets the user add or edit groups through a dialog,
 * and sends the flattened receivers in one of two request kinds. applyReceiverFilter splits
 * allReceivers into three per-type pools by their availableStaffTypes bits, prunes receiverGroups
 * to chips allowed by receiverFlags, and snapshots the groups into initialReceivers.
 * showReceiverList attaches the adapter and marks the data as loaded, which enables the options
 * menu. The final-decide item copies every group's chips into a request chosen by requestType. X
 * appends or replaces a group from the dialog's result, and hasChanges compares the current groups
 * against the snapshot.
 */
package app.jalterel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ProgressDialogFragment;
import app.dialog.JalteRelCallback;
import app.dialog.JalteRelTask;
import app.ess.error.ServerErrorMessageResolver;
import settings.AppSettingsProvider;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import detail.JalteRelInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JalteRelReplyFragment extends BaseLifecycleFragment {

    /**
     * Per-type pools offered to the add-receiver dialog; applyReceiverFilter refills them from
     * allReceivers, so a receiver with several availableStaffTypes bits appears, as a separate
     * copy, in each matching pool.
     */
    public final ArrayList<JalteRelReceiverChip> typeOneReceivers = new ArrayList<>();
    public final ArrayList<JalteRelReceiverChip> typeTwoReceivers = new ArrayList<>();
    public final ArrayList<JalteRelReceiverChip> typeFourReceivers = new ArrayList<>();
    public final ServerErrorMessageResolver selectionState = new ServerErrorMessageResolver();
    public final JalteRelCallback completionCallback = new JalteRelCallback(1, this);
    /**
     * Set only in showReceiverList; until then both menu items stay disabled and hasChanges
     * returns false.
     */
    public boolean isDataLoaded;
    public EmptyRecyclerView receiversRecyclerView;
    public ReplyReceiverAdapter receiversAdapter;
    public CircularProgressIndicator progressBar;
    public boolean isLoading;
    public boolean viewCreated;
    public JalteRelInfo jalteRelDetail;
    public app.dialog.JalteRelRequest jalteRelReply;
    public List receiverGroups = new ArrayList<>();
    /**
     * Index of the group being edited; -1 means none, which makes collectReceivers skip no group.
     */
    public int selectedGroupIndex = -1;
    /**
     * Snapshot of receiverGroups taken in applyReceiverFilter; it holds the same group objects, so
     * hasChanges sees a difference only once a group is added or replaced.
     */
    public ArrayList initialReceivers;
    /**
     * Selects what the final-decide item sends: 11 sends FinalDecideParams, 10 sends jalteRelReply
     * through JalteRelTask.
     */
    public int requestType;
    public String logReason;
    /**
     * Bit mask: bits 1, 2 and 4 allow receivers of the matching receiverStaffType and also decide
     * which menu items are enabled.
     */
    public int receiverFlags;
    public String logSubject;
    public ProgressDialogFragment progressDialog;
    public boolean isEditable;
    public List ignoredReceivers;
    public List allReceivers = new ArrayList<>();

    /**
     * Joins the staffTitle of every chip whose receiverStaffType equals type, one per line, with
     * the separator placed only between titles; for titles A (type 1), B (type 2) and C (type 1),
     * type 1 gives "A\nC", and no match gives an empty string.
     */
    public static String getNamesOfType(JalteRelReplyFragment jalteRelReplyFragment, List list, int type) {
        StringBuilder names = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            JalteRelReceiverChip jalteRelReceiverChip = (JalteRelReceiverChip) it.next();
            int receiverType = jalteRelReceiverChip.receiverStaffType;
            String staffTitle = jalteRelReceiverChip.staffTitle;
            if (receiverType == type) {
                if (names.length() != 0) {
                    staffTitle = "\n" + staffTitle;
                }
                names.append(staffTitle);
            }
        }
        return names.toString();
    }

    @Override
    public final View c0(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgotten_log_reply, container, false);
    }

    @Override
    public final void p0(View view, @Nullable Bundle savedInstanceState) {
        this.isLoading = true;
        this.viewCreated = true;
        this.receiversRecyclerView = view.findViewById(R.id.fragment_forgotten_log_reply__recycler_view_receivers);
        this.progressBar = view.findViewById(R.id.fragment_forgotten_log_reply__progress_bar);
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        z0();
        B0();
    }

    @Override
    public final void b0(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_forgotten_log_reply, menu);
        MenuItem menuItemFinalDecide = menu.findItem(R.id.menu_fragment_forgotten_log_reply__item_final_decide);
        MenuItem menuItemAddReceiver = menu.findItem(R.id.menu_fragment_forgotten_log_reply__item_add_receiver);
        if (this.isDataLoaded) {
            boolean hasAdmin = true;
            // With bit 1 set, final decide needs at least one type-1 chip in some group; without
            // bit 1, hasAdmin stays true. Example: flags 1 with only type-2 chips disables final
            // decide and enables add receiver.
            if ((this.receiverFlags & 1) == 1) {
                hasAdmin = false;
                for (ReceiverGroup group : (List<ReceiverGroup>) receiverGroups) {
                    ArrayList<JalteRelReceiverChip> copy = group.copyReceivers();
                    for (JalteRelReceiverChip chip : copy) {
                        if (chip.receiverStaffType == 1) {
                            hasAdmin = true;
                            break;
                        }
                    }
                    if (hasAdmin) {
                        break;
                    }
                }
            }
            menuItemFinalDecide.setEnabled(hasAdmin);
            // Add receiver stays enabled while no type-1 chip is present, or whenever bit 2 or 4
            // is set; flags 1 with a type-1 chip present disables it.
            menuItemAddReceiver.setEnabled(!hasAdmin || (this.receiverFlags & 2) == 2 || (this.receiverFlags & 4) == 4);
            return;
        }
        menuItemFinalDecide.setEnabled(false);
        menuItemAddReceiver.setEnabled(false);
    }

    @Override
    public final boolean j0(@NonNull MenuItem item) {
        // Every branch below calls E(), so a null result ends the handler at once, still returning
        // true.
        if (E() == null) return true;

        if (item.getItemId() == R.id.menu_fragment_forgotten_log_reply__item_final_decide) {
            int requestType = this.requestType;
            JalteRelCallback callback = this.completionCallback;
            if (requestType == 11) {
                FinalDecideParams finalDecideParams = new FinalDecideParams();
                finalDecideParams.jalteRelGuid = this.jalteRelDetail.jalteRelGuid;
                finalDecideParams.workflowInstanceNodeGuid = this.jalteRelDetail.workflowNodeGuid;
                finalDecideParams.personnelBaseId = this.jalteRelDetail.personnelBaseId;
                finalDecideParams.personnelFullName = this.jalteRelDetail.personnelFullName;
                // Chips pass through copyReceivers, so each sent chip carries its group's name in
                // comments and the chips held in the groups are not stamped.
                ArrayList<JalteRelReceiverChip> receiverToSend = new ArrayList<>();
                for (ReceiverGroup receiverGroup : (List<ReceiverGroup>) receiverGroups) {
                    ArrayList<JalteRelReceiverChip> receiverChips = receiverGroup.copyReceivers();
                    receiverToSend.addAll(receiverChips);
                }
                finalDecideParams.receivers = receiverToSend;
                finalDecideParams.jalteRelTimes = this.jalteRelDetail.jalteRelTimes;
                finalDecideParams.stateGuid = this.logSubject;
                finalDecideParams.isCorrection = this.jalteRelDetail.isCorrection;
                finalDecideParams.isAdhoc = this.jalteRelDetail.isAdhoc;
                new JalteRelRequest(finalDecideParams, E(), E(), callback).start();
            } else if (requestType == 10) {
                ArrayList<JalteRelReceiverChip> receiverToSend = new ArrayList<>();
                for (ReceiverGroup receiverGroup : (List<ReceiverGroup>) receiverGroups) {
                    ArrayList<JalteRelReceiverChip> receiverChips = receiverGroup.copyReceivers();
                    receiverToSend.addAll(receiverChips);
                }
                // The same flattened copies replace jalteRelReply's receivers before it is passed
                // to JalteRelTask with the argument 2.
                this.jalteRelReply.receivers = receiverToSend;
                new JalteRelTask(this.jalteRelReply, E(), E(), callback, 2).start();
            }
            // The dialog is kept in progressDialog and shown after the request starts; for a
            // requestType other than 10 or 11, no request starts but the dialog is still shown.
            if (E() == null) return true;

            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.setMessage(E().getString(R.string.progress_dialog_title));
            this.progressDialog = dialogFragment;
            try {
                dialogFragment.J0(E().getSupportFragmentManager(), "progress_bar_dialog_tag");
            } catch (Exception ignored) {
            }
        } else if (item.getItemId() == R.id.menu_fragment_forgotten_log_reply__item_add_receiver) {
            // Resetting the index makes collectReceivers pass every existing chip to the dialog;
            // the 3 given to C0 is the same request code X handles by appending a new group.
            this.selectedGroupIndex = -1;
            AddReceiverDialogFragment fragment = AddReceiverDialogFragment.newInstance(typeOneReceivers, typeTwoReceivers, typeFourReceivers, isEditable, receiverFlags, ignoredReceivers, null, collectReceivers());
            fragment.C0(3, this);
            fragment.J0(E().getSupportFragmentManager(), "fragment_add_forgotten_log_receiver_tag");
        }
        return true;
    }

    /**
     * Flattens the chips of all groups except the one at selectedGroupIndex, skipping null lists,
     * and adds the chips themselves rather than copies. Example: groups A (2 chips), B (null) and
     * C (1 chip) with index 2 give A's 2 chips.
     */
    public final ArrayList<JalteRelReceiverChip> collectReceivers() {
        ArrayList<JalteRelReceiverChip> receivers = new ArrayList<>();
        if (receiverGroups != null) {
            for (int i = 0; i < receiverGroups.size(); i++) {
                if (i == this.selectedGroupIndex || ((ReceiverGroup) receiverGroups.get(i)).receivers == null) continue;
                receivers.addAll(((ReceiverGroup) receiverGroups.get(i)).receivers);
            }
        }
        return receivers;
    }

    /**
     * The list comparison uses ReceiverGroup.equals, so replacing a group with one that has the
     * same name and the same staff ids and types in order counts as unchanged.
     */
    public final boolean hasChanges() {
        return this.isDataLoaded &&
                this.receiversRecyclerView.getRecyclerView().getAdapter() != null
                && (this.receiverGroups.size() != this.initialReceivers.size() || !this.receiverGroups.equals(this.initialReceivers));

    }

    public final void showReceiverList() {
        if (E() == null) return;

        if (E() != null) {
            PersonnelConfiguration.initialize(
                    5,
                    E(),
                    E().getApplication(),
                    new ConfigurationFetchCallback(0, this),
                    AppSettingsProvider.getInstance(E().getApplication()));
        }
        // hasChanges depends on the adapter being attached here; invalidateOptionsMenu then makes
        // the menu items re-read isDataLoaded.
        this.receiversRecyclerView.getRecyclerView().setAdapter(this.receiversAdapter);
        this.receiversRecyclerView.setVisibility(View.VISIBLE);
        this.progressBar.hide();
        this.isDataLoaded = true;
        this.isLoading = false;
        E().invalidateOptionsMenu();
    }

    /*
     * Sorts all receivers by the staff types they may act as, then keeps in each group
     * only the receivers whose type is both available and allowed by the receiver flags.
     */
    public final void applyReceiverFilter() {
        // The pools are cleared first, so repeated calls do not duplicate entries.
        typeOneReceivers.clear();
        typeTwoReceivers.clear();
        typeFourReceivers.clear();
        for (JalteRelReceiverChip receiver : (List<JalteRelReceiverChip>) allReceivers) {
            int availableTypes = receiver.availableStaffTypes;
            if ((availableTypes & 1) == 1) {
                typeOneReceivers.add(new JalteRelReceiverChip(receiver));
            }
            if ((availableTypes & 2) == 2) {
                typeTwoReceivers.add(new JalteRelReceiverChip(receiver));
            }
            if ((availableTypes & 4) == 4) {
                typeFourReceivers.add(new JalteRelReceiverChip(receiver));
            }
        }
        if (E() != null) {
            if (receiverGroups == null || receiverGroups.isEmpty()) {
                this.initialReceivers = new ArrayList<>();
                return;
            }
            ArrayList<ReceiverGroup> initialReceiverGroups = new ArrayList<>();
            for (ReceiverGroup group : (List<ReceiverGroup>) this.receiverGroups) {
                ArrayList<JalteRelReceiverChip> receiverChips = new ArrayList<>();
                if (group.receivers != null && !group.receivers.isEmpty()) {
                    for (JalteRelReceiverChip chip : (List<JalteRelReceiverChip>) group.receivers) {
                        // Each chip is checked by the single type it was chosen as: it stays only
                        // if that type's pool contains it and receiverFlags has that bit, and any
                        // other type value drops it.
                        int availableTypes = chip.receiverStaffType;
                        switch (availableTypes) {
                            case 1:
                                if (this.typeOneReceivers.contains(chip) && (this.receiverFlags & 1) == 1) {
                                    receiverChips.add(chip);
                                }
                                break;
                            case 2:
                                if (this.typeTwoReceivers.contains(chip) && (this.receiverFlags & 2) == 2) {
                                    receiverChips.add(chip);
                                }
                                break;
                            case 4:
                                if (this.typeFourReceivers.contains(chip) && (this.receiverFlags & 4) == 4) {
                                    receiverChips.add(chip);
                                }
                                break;
                        }
                    }
                    // A group left with no allowed chips is dropped; a kept group has its name
                    // cleared and its list replaced by the filtered chips.
                    if (!receiverChips.isEmpty()) {
                        group.groupName = "";
                        group.receivers = receiverChips;
                        initialReceiverGroups.add(group);
                    }
                }
            }
            // receiverGroups is refilled in place, so the list object stays the same, and
            // initialReceivers then becomes a separate list holding the same groups.
            receiverGroups.clear();
            receiverGroups.addAll(initialReceiverGroups);
            this.initialReceivers = new ArrayList<>(receiverGroups);
            this.receiversAdapter.notifyDataSetChanged();
            E().invalidateOptionsMenu();
        }
    }

    /*
     * Handles the result of adding receivers from the AddReceiverDialogFragment.
     */
    @Override
    public final void X(int requestCode, int resultCode, Intent data) {
        // Any other result leaves the groups unchanged.
        if (resultCode == Activity.RESULT_OK) {
            ReceiverGroup addedReceivers = (ReceiverGroup) data.getSerializableExtra("key_added_receivers");
            if (this.receiversRecyclerView.getRecyclerView().getLayoutManager() != null)
                this.receiversRecyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);

            if (requestCode == 3) {
                // Add new receiver group
                this.receiverGroups.add(addedReceivers);
                this.receiversAdapter.notifyItemInserted(this.receiverGroups.size() - 1);
                this.receiversRecyclerView.getRecyclerView().scrollToPosition(this.receiverGroups.size() - 1);
                t0().invalidateOptionsMenu();
            } else if (requestCode == 4) {
                // Edit existing receiver group
                this.receiverGroups.remove(this.selectedGroupIndex);
                // selectedGroupIndex must hold the edited group's position; with -1 the remove
                // just above throws, and removing then inserting keeps the group at the same
                // index.
                this.receiverGroups.add(this.selectedGroupIndex, addedReceivers);
                this.receiversAdapter.notifyItemChanged(this.selectedGroupIndex);
                t0().invalidateOptionsMenu();
            }
        }
    }
}
