/*
 * Lets the user build the receiver list for a mission reply and then send either a final decision
 * or the filled request data. Receivers come in groups, each holding chips tagged with staff type
 * 1, 2 or 4, and allowedTypes is a bit mask of the types this reply may use. filterReceivers sorts
 * the available receivers into one list per type, drops group members that are not allowed, and
 * saves a snapshot so hasPendingChanges can compare later edits against it. Adding and editing
 * groups go through AddMissionReceiverDialog, which reports back to onActivityResult with code 4
 * for a new group and 5 for a replaced one. The options menu is rebuilt after each change, and it
 * enables its two items from the current groups.
 */
package app.mission;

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

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ProgressDialogFragment;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ConfigurationFetchCallback;
import app.jalterel.ReplyReceiverAdapter;
import settings.AppSettingsProvider;

public class MissionReplyFragment extends BaseLifecycleFragment {
    public String signatureId;
    public String stateGuid;
    public MissionInfo missionInfo;
    public String ownerId;
    /**
     * durationType, standardType and ownerId are only declared here and are not read by any method
     * shown.
     */
    public int durationType;
    public int standardType;
    /**
     * Selects what the final decide item sends: 11 builds MissionFinalDecideParams and 10 sends
     * requestData; any other value sends nothing.
     */
    public int requestKind;
    public MissionRequestData requestData;
    /**
     * Bit mask of staff types: 1 primary, 2 secondary, 4 tertiary, so 5 allows primary and
     * tertiary only.
     */
    public int allowedTypes;
    public boolean accommodation;
    /**
     * Set to true in onViewCreated and to false once showReceivers has attached the adapter.
     */
    public boolean receiversLoaded;
    /**
     * Gates both the menu items and hasPendingChanges; it is set to true only in showReceivers.
     */
    public boolean receiversVisible;
    public List hotKeys;
    public EmptyRecyclerView receiverList;
    public CircularProgressIndicator progressIndicator;
    public ProgressDialogFragment progressDialog;
    public ReplyReceiverAdapter receiverAdapter;
    public List allReceivers = new ArrayList();
    public List receiverGroups = new ArrayList();
    /**
     * Copy of receiverGroups taken in filterReceivers; it holds the same group objects, so only
     * adding, removing or swapping groups shows up as a change.
     */
    public ArrayList savedReceiverGroups;
    /**
     * Position of the group being edited, or -1 when a new group is being added; collectReceivers
     * skips this position.
     */
    public int selectedIndex = -1;
    /**
     * Receivers that may be chosen for staff type 1, 2 and 4 respectively, refilled by
     * filterReceivers from allReceivers.
     */
    public final ArrayList primaryReceivers = new ArrayList();
    public final ArrayList secondaryReceivers = new ArrayList();
    public final ArrayList tertiaryReceivers = new ArrayList();
    public final ServerErrorMessageResolver errorListener = new ServerErrorMessageResolver();
    public final MissionCallback callback = new MissionCallback(3, this);

    /**
     * Joins the staffTitle of every chip whose receiverStaffType equals type, in list order; every
     * title after the first is passed through f_2.o with a newline before it is appended. With no
     * matching chip the result is the empty string.
     */
    public static String joinTextByType(MissionReplyFragment fragment, List list, int type) {
        StringBuilder builder = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MissionReceiverChip missionReceiverChip = (MissionReceiverChip) it.next();
            int staffType = missionReceiverChip.receiverStaffType;
            String title = missionReceiverChip.staffTitle;
            if (staffType == type) {
                if (builder.length() != 0) {
                    title = androidx.datastore.preferences.protobuf.f_2.o("\n", title);
                }
                builder.append(title);
            }
        }
        return builder.toString();
    }

    /**
     * Gathers the receivers of every group except the one at selectedIndex, so an edit dialog is
     * not told that its own group's receivers are taken. With three groups and selectedIndex 1 the
     * result holds the receivers of groups 0 and 2; with -1 it holds them all.
     */
    public final ArrayList collectReceivers() {
        ArrayList receivers = new ArrayList();
        if (this.receiverGroups != null) {
            for (int i = 0; i < this.receiverGroups.size(); i++) {
                if (i != this.selectedIndex && ((ReceiverGroup) this.receiverGroups.get(i)).receivers != null) {
                    receivers.addAll(((ReceiverGroup) this.receiverGroups.get(i)).receivers);
                }
            }
        }
        return receivers;
    }

    /**
     * Reports a change only after the list has been shown with an adapter attached; before that it
     * is always false.
     */
    public final boolean hasPendingChanges() {
        if (this.receiversVisible && this.receiverList.getRecyclerView().getAdapter() != null) {
            // The size check settles most cases quickly; equal sizes then fall back to the list
            // equality, which compares groups one by one with ReceiverGroup.equals.
            return (this.receiverGroups.size() == this.savedReceiverGroups.size() && this.receiverGroups.equals(this.savedReceiverGroups)) ? false : true;
        }
        return false;
    }

    /**
     * Fetches the personnel configuration, with ConfigurationFetchCallback kind 13 as its
     * callback, then attaches the adapter and swaps the progress indicator for the list.
     */
    public final void showReceivers() {
        if (E() == null) {
            return;
        }
        if (E() != null) {
            PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(13, this), AppSettingsProvider.get(E().getApplication()));
        }
        this.receiverList.getRecyclerView().setAdapter(this.receiverAdapter);
        this.receiverList.setVisibility(View.VISIBLE);
        this.progressIndicator.hide();
        // receiversVisible must be set before the menu is invalidated, because onCreateOptionsMenu
        // reads it to decide whether any item is enabled.
        this.receiversVisible = true;
        this.receiversLoaded = false;
        E().invalidateOptionsMenu();
    }

    /**
     * Rebuilds the three per-type lists from allReceivers, then prunes the existing groups and
     * saves the snapshot that hasPendingChanges compares against.
     */
    public final void filterReceivers() {
        this.primaryReceivers.clear();
        this.secondaryReceivers.clear();
        this.tertiaryReceivers.clear();
        for (MissionReceiverChip missionReceiverChip : (List<MissionReceiverChip>) this.allReceivers) {
            int availableTypes = missionReceiverChip.availableForReceiverStaffTypes;
            // A chip may land in more than one list: availableForReceiverStaffTypes of 3 puts
            // copies into both the primary and the secondary list. Each list gets its own copy
            // made by the copy constructor.
            if ((availableTypes & 1) == 1) {
                this.primaryReceivers.add(new MissionReceiverChip(missionReceiverChip));
            }
            if ((availableTypes & 2) == 2) {
                this.secondaryReceivers.add(new MissionReceiverChip(missionReceiverChip));
            }
            if ((availableTypes & 4) == 4) {
                this.tertiaryReceivers.add(new MissionReceiverChip(missionReceiverChip));
            }
        }
        // When E() is null the per-type lists are still refilled, but the groups are left unpruned
        // and no snapshot is taken.
        if (E() == null) {
            return;
        }
        List list = this.receiverGroups;
        if (list != null && !list.isEmpty()) {
            ArrayList keptGroups = new ArrayList();
            Iterator it = this.receiverGroups.iterator();
            while (it.hasNext()) {
                ReceiverGroup receiverGroup = (ReceiverGroup) it.next();
                List keptReceivers = new ArrayList();
                List receivers = receiverGroup.receivers;
                if (receivers != null && !receivers.isEmpty()) {
                    Iterator receiverIterator = receiverGroup.receivers.iterator();
                    while (receiverIterator.hasNext()) {
                        MissionReceiverChip receiver = (MissionReceiverChip) receiverIterator.next();
                        int staffType = receiver.receiverStaffType;
                        // A member is kept only if its staff type is 1, 2 or 4, it is found in the
                        // matching list and allowedTypes has that bit set; any other staff type is
                        // dropped.
                        if (staffType != 1) {
                            if (staffType != 2) {
                                if (staffType == 4 && this.tertiaryReceivers.contains(receiver) && (this.allowedTypes & 4) == 4) {
                                    keptReceivers.add(receiver);
                                }
                            } else if (this.secondaryReceivers.contains(receiver) && (this.allowedTypes & 2) == 2) {
                                keptReceivers.add(receiver);
                            }
                        } else if (this.primaryReceivers.contains(receiver) && (this.allowedTypes & 1) == 1) {
                            keptReceivers.add(receiver);
                        }
                    }
                    // Groups left with no members are removed, and each kept group loses its
                    // title.
                    if (!keptReceivers.isEmpty()) {
                        receiverGroup.receivers = keptReceivers;
                        receiverGroup.title = "";
                        keptGroups.add(receiverGroup);
                    }
                }
            }
            this.receiverGroups.clear();
            this.receiverGroups.addAll(keptGroups);
            // Taking the snapshot after pruning means the screen starts with no pending changes.
            this.savedReceiverGroups = new ArrayList(this.receiverGroups);
            this.receiverAdapter.notifyDataSetChanged();
            E().invalidateOptionsMenu();
            return;
        }
        // With no groups the snapshot is an empty list, so the first added group counts as a
        // change.
        this.savedReceiverGroups = new ArrayList();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled dialog changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The returned group is read before requestCode is checked, and the list scrolls to the
        // top for any OK result.
        ReceiverGroup item = (ReceiverGroup) intent.getSerializableExtra("key_added_receivers");
        if (this.receiverList.getRecyclerView().getLayoutManager() != null) {
            this.receiverList.getRecyclerView().getLayoutManager().scrollToPosition(0);
        }
        if (requestCode != 4) {
            if (requestCode == 5) {
                // Code 5 is an edit: the group at selectedIndex, set when the edit dialog was
                // opened, is replaced in place.
                this.receiverGroups.remove(this.selectedIndex);
                this.receiverGroups.add(this.selectedIndex, item);
                this.receiverAdapter.notifyItemChanged(this.selectedIndex);
                t0().invalidateOptionsMenu();
                return;
            }
            return;
        }
        // Code 4 is a new group: it is appended and the list scrolls to show it.
        this.receiverGroups.add(item);
        this.receiverAdapter.notifyItemInserted(this.receiverGroups.size() - 1);
        this.receiverList.getRecyclerView().scrollToPosition(this.receiverGroups.size() - 1);
        t0().invalidateOptionsMenu();
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
        z0();
        B0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_mission_reply, menu);
        MenuItem finalDecideItem = menu.findItem(R.id.menu_fragment_mission_reply__item_final_decide);
        MenuItem addReceiverItem = menu.findItem(R.id.menu_fragment_mission_reply__item_add_receiver);
        if (this.receiversVisible) {
            boolean finalDecideEnabled = true;
            // When type 1 is allowed, final decision is enabled only if some group holds a
            // receiver of staff type 1; when it is not allowed, final decision is always enabled.
            if ((this.allowedTypes & 1) == 1) {
                // final decision needs at least one receiver of the first staff type
                finalDecideEnabled = false;
                groups: for (ReceiverGroup receiverGroup : (List<ReceiverGroup>) this.receiverGroups) {
                    ArrayList receivers = receiverGroup.copyReceivers();
                    int size = receivers.size();
                    for (int i = 0; i < size; i++) {
                        if (((MissionReceiverChip) receivers.get(i)).receiverStaffType == 1) {
                            finalDecideEnabled = true;
                            break groups;
                        }
                    }
                }
            }
            finalDecideItem.setEnabled(finalDecideEnabled);
            // Adding stays enabled while type 2 or 4 is allowed or no type 1 receiver exists yet.
            // Example: with allowedTypes 1 it is enabled until the first type 1 receiver is added,
            // and then it turns off.
            addReceiverItem.setEnabled(((this.allowedTypes & 2) == 2 || (this.allowedTypes & 4) == 4) || !finalDecideEnabled);
            return;
        }
        finalDecideItem.setEnabled(false);
        addReceiverItem.setEnabled(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_mission_reply, viewGroup, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_fragment_mission_reply__item_final_decide) {
            // The receivers sent are copies from every group, each carrying its group's title in
            // comments.
            if (this.requestKind == 11) {
                MissionFinalDecideParams missionFinalDecideParams = new MissionFinalDecideParams();
                missionFinalDecideParams.signatureId = this.signatureId;
                missionFinalDecideParams.stateGuid = this.stateGuid;
                missionFinalDecideParams.missionDurationType = this.missionInfo.missionDurationType;
                missionFinalDecideParams.missionGuid = this.missionInfo.missionGuid;
                missionFinalDecideParams.missionTypeGuid = this.missionInfo.missionTypeGuid;
                missionFinalDecideParams.personnelBaseId = this.missionInfo.personnelBaseId;
                missionFinalDecideParams.workflowInstanceNodeGuid = this.missionInfo.workflowInstanceNodeGuid;
                missionFinalDecideParams.isAdhoc = this.missionInfo.isAdhoc;
                missionFinalDecideParams.isCorrection = this.missionInfo.isCorrection;
                // isValid takes the value of missionInfo.needSignature.
                missionFinalDecideParams.isValid = this.missionInfo.needSignature;
                missionFinalDecideParams.personnelFullName = this.missionInfo.personnelFullName;
                missionFinalDecideParams.standardMissionType = this.missionInfo.standardMissionType;
                missionFinalDecideParams.startDate = this.missionInfo.startDate;
                ArrayList receivers = new ArrayList();
                Iterator it = this.receiverGroups.iterator();
                while (it.hasNext()) {
                    receivers.addAll(((ReceiverGroup) it.next()).copyReceivers());
                }
                missionFinalDecideParams.receivers = receivers;
                FragmentActivity activity = t0();
                // Operation code 25 marks a final decision in the shared callback, and 26 below
                // marks request data.
                new ItemRequestTask(missionFinalDecideParams, activity, activity, this.callback, 25).start();
            } else if (this.requestKind == 10) {
                MissionRequestData requestData = this.requestData;
                ArrayList receivers = new ArrayList();
                Iterator it = this.receiverGroups.iterator();
                while (it.hasNext()) {
                    receivers.addAll(((ReceiverGroup) it.next()).copyReceivers());
                }
                requestData.receivers = receivers;
                FragmentActivity activity = t0();
                new ItemRequestTask(requestData, activity, activity, this.callback, 26).start();
            }
            // The progress dialog is created for any requestKind, even one that sent no request,
            // and is kept in progressDialog.
            if (E() != null) {
                ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                progressDialogFragment.setMessage(E().getString(R.string.progress_dialog_title));
                this.progressDialog = progressDialogFragment;
                try {
                    progressDialogFragment.J0(E().getSupportFragmentManager(), "");
                } catch (Exception e) {
                    // the progress dialog is optional; failing to show it is ignored
                }
            }
        } else if (menuItem.getItemId() == R.id.menu_fragment_mission_reply__item_add_receiver) {
            // Resetting selectedIndex means collectReceivers excludes no group, and a result with
            // code 4 is appended instead of replacing a group.
            this.selectedIndex = -1;
            AddMissionReceiverDialog addMissionReceiverDialog = AddMissionReceiverDialog.newInstance(this.primaryReceivers, this.secondaryReceivers, this.tertiaryReceivers, this.accommodation, this.allowedTypes, this.hotKeys, null, collectReceivers());
            addMissionReceiverDialog.C0(4, this);
            addMissionReceiverDialog.J0(t0().getSupportFragmentManager(), "fragment_add_mission_receiver");
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The view fields are bound here, so showReceivers, filterReceivers and the menu must not
        // run before this.
        this.receiversLoaded = true;
        this.receiverList = (EmptyRecyclerView) view.findViewById(R.id.fragment_mission_reply__recycler_view_receivers);
        this.progressIndicator = (CircularProgressIndicator) view.findViewById(R.id.fragment_mission_reply__progress_bar);
    }
}
