/*
 * Lets the user build a list of receiver groups for a reply to an extra-work item and then send
 * it. filterReceivers rebuilds the flag1Items, flag2Items and flag4Items pools from allItems. It
 * then prunes receivers down to tokens still offered and permitted by allowedActions, and saves a
 * snapshot in originalReceivers that hasUnsavedChanges compares against. Groups picked in
 * AddExtraWorkReceiverDialog come back through X under request code 3 (append) or 4 (replace at
 * editIndex). The send item flattens every group and starts a task chosen by replyType, then hands
 * a ProgressDialogFragment to J0.
 */
package app.extrawork3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.f_2;

import app.jalterel.ConfigurationFetchCallback;
import app.jalterel.ReplyReceiverAdapter;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.access.PersonnelConfiguration;
import app.ess.error.ServerErrorMessageResolver;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ProgressDialogFragment;

import app.extrawork.ExtraWorkDurationType;

import app.extrawork2.ExtraWorkTaskCallback;

import app.cache.extrawork.ExtraWorkModel;
import app.cache.extrawork.ExtraWorkSubmitTask;

import extrawork.ExtraWorkInfo;

import settings.AppSettingsProvider;

import java.util.ArrayList;
import java.util.List;

public class ExtraWorkReplyFragment extends BaseLifecycleFragment {
    /**
     * Set to true in p0 and back to false once showReceivers has run.
     */
    public boolean viewCreated;
    public ExtraWorkDurationType durationType;
    public String text;
    public String recordGuidText;
    public Object attachmentData;
    public CircularProgressIndicator progressBar;
    public ProgressDialogFragment progressDialog;
    public EmptyRecyclerView receiversRecyclerView;
    public ReplyReceiverAdapter receiversAdapter;
    /**
     * 11 sends an ExtraWorkFinalDecideParams built from replyDetail, and 10 submits replyRequest.
     * Any other value starts no task, but the progress dialog is still created.
     */
    public int replyType;
    public ExtraWorkInfo replyDetail;
    public ExtraWorkModel replyRequest;
    public ReplyModelSnapshot replyState;
    public List availableReceivers;
    /**
     * Bit mask over staff types 1, 2 and 4. A set bit keeps receivers of that type in
     * filterReceivers and feeds the enabled state of the send and add items in b0.
     */
    public int allowedActions;
    public boolean editable;
    /**
     * Shallow copy of receivers taken after pruning. X swaps in new ReceiverGroup objects rather
     * than mutating the shared ones, so later changes show up in hasUnsavedChanges.
     */
    public ArrayList originalReceivers;
    public boolean loaded;
    /**
     * -1 means a new group is being added and matches no row. Otherwise it is the row under edit,
     * which X replaces and collectReceiverItems leaves out.
     */
    public int editIndex = -1;
    /**
     * These three lists hold copies of the allItems tokens whose availableForReceiverStaffTypes
     * has bit 1, 2 or 4. A token with mask 6 is copied into both flag2Items and flag4Items.
     */
    public final ArrayList flag1Items = new ArrayList();
    public final ArrayList flag2Items = new ArrayList();
    public final ArrayList flag4Items = new ArrayList();
    public List receivers = new ArrayList();
    public List allItems = new ArrayList();
    public final ServerErrorMessageResolver errorMessageResolver = new ServerErrorMessageResolver();
    public final ExtraWorkTaskCallback sendCallback = new ExtraWorkTaskCallback(2, this);

    /**
     * Joins staffTitle of every token whose receiverStaffType equals i, and returns an empty
     * string when none match. Each title after the first is passed through f_2.o with a newline
     * argument before it is appended. For titles A, B, C with types 1, 2, 1 and i = 1, only A and
     * C are used.
     */
    public static String joinTextsOfType(ExtraWorkReplyFragment extraWorkReplyFragment, List list, int i) {
        // Throws NullPointerException when the fragment argument is null; nothing else uses it.
        extraWorkReplyFragment.getClass();
        StringBuilder sb = new StringBuilder();
        for (ExtraWorkReceiverToken extraWorkReceiverToken : (List<ExtraWorkReceiverToken>) list) {
            int i_receiverStaffType = extraWorkReceiverToken.receiverStaffType;
            String str_staffTitle = extraWorkReceiverToken.staffTitle;
            if (i_receiverStaffType == i) {
                if (sb.length() != 0) {
                    str_staffTitle = f_2.o("\n", str_staffTitle);
                }
                sb.append(str_staffTitle);
            }
        }
        return sb.toString();
    }

    /**
     * Flattens the items of every group except the one at editIndex, skipping groups with null
     * items, so the dialog sees what is already chosen elsewhere. With three groups and editIndex
     * 1, only groups 0 and 2 contribute. The tokens are the same objects, not copies.
     */
    public final ArrayList collectReceiverItems() {
        ArrayList arrayList = new ArrayList();
        if (this.receivers != null) {
            for (int i = 0; i < this.receivers.size(); i++) {
                if (i != this.editIndex && ((ReceiverGroup) this.receivers.get(i)).items != null) {
                    arrayList.addAll(((ReceiverGroup) this.receivers.get(i)).items);
                }
            }
        }
        return arrayList;
    }

    public final boolean hasUnsavedChanges() {
        // Size is checked first as a shortcut; list equality then calls ReceiverGroup.equals
        // pairwise, so reordering groups also counts as a change.
        return this.loaded && this.receiversRecyclerView.getRecyclerView().getAdapter() != null && (this.receivers.size() != this.originalReceivers.size() || !this.receivers.equals(this.originalReceivers));
    }

    /**
     * Attaches the adapter, shows the list and hides the spinner. Setting loaded to true before
     * invalidateOptionsMenu lets the rebuilt menu enable its items.
     */
    public final void showReceivers() {
        if (E() == null) {
            return;
        }
        if (E() != null) {
            PersonnelConfiguration.initialize(5, E(), E().getApplication(), new ConfigurationFetchCallback(17, this), AppSettingsProvider.get(E().getApplication()));
        }
        this.receiversRecyclerView.getRecyclerView().setAdapter(this.receiversAdapter);
        this.receiversRecyclerView.setVisibility(View.VISIBLE);
        this.progressBar.hide();
        this.loaded = true;
        this.viewCreated = false;
        E().invalidateOptionsMenu();
    }

    public final void filterReceivers() {
        // The pools are cleared and refilled on each call, so calling again never duplicates
        // entries.
        ArrayList arrayList = this.flag1Items;
        arrayList.clear();
        ArrayList arrayList2 = this.flag2Items;
        arrayList2.clear();
        ArrayList arrayList3 = this.flag4Items;
        arrayList3.clear();
        for (ExtraWorkReceiverToken extraWorkReceiverToken : (List<ExtraWorkReceiverToken>) this.allItems) {
            int i_availableForReceiverStaffTypes = extraWorkReceiverToken.availableForReceiverStaffTypes;
            if ((i_availableForReceiverStaffTypes & 1) == 1) {
                arrayList.add(new ExtraWorkReceiverToken(extraWorkReceiverToken));
            }
            if ((i_availableForReceiverStaffTypes & 2) == 2) {
                arrayList2.add(new ExtraWorkReceiverToken(extraWorkReceiverToken));
            }
            if ((i_availableForReceiverStaffTypes & 4) == 4) {
                arrayList3.add(new ExtraWorkReceiverToken(extraWorkReceiverToken));
            }
        }
        // Without E() the pools are rebuilt but receivers and originalReceivers are left
        // untouched.
        if (E() == null) {
            return;
        }
        List list = this.receivers;
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList4 = new ArrayList();
            for (ReceiverGroup receiverGroup : (List<ReceiverGroup>) this.receivers) {
                ArrayList arrayList_i = new ArrayList();
                List list2 = receiverGroup.items;
                if (list2 != null && !list2.isEmpty()) {
                    for (ExtraWorkReceiverToken extraWorkReceiverToken2 : (List<ExtraWorkReceiverToken>) receiverGroup.items) {
                        int i_receiverStaffType = extraWorkReceiverToken2.receiverStaffType;
                        // A token survives only when its type is 1, 2 or 4, the matching pool
                        // contains it (via ExtraWorkReceiverToken.equals) and that bit is set in
                        // allowedActions. For example, with allowedActions 1, a group holding a
                        // type-1 and a type-4 token keeps only the type-1 one.
                        if (i_receiverStaffType != 1) {
                            if (i_receiverStaffType != 2) {
                                if (i_receiverStaffType == 4 && arrayList3.contains(extraWorkReceiverToken2) && (this.allowedActions & 4) == 4) {
                                    arrayList_i.add(extraWorkReceiverToken2);
                                }
                            } else if (arrayList2.contains(extraWorkReceiverToken2) && (this.allowedActions & 2) == 2) {
                                arrayList_i.add(extraWorkReceiverToken2);
                            }
                        } else if (arrayList.contains(extraWorkReceiverToken2) && (this.allowedActions & 1) == 1) {
                            arrayList_i.add(extraWorkReceiverToken2);
                        }
                    }
                    // Groups left with no tokens are dropped entirely.
                    if (!arrayList_i.isEmpty()) {
                        receiverGroup.items = arrayList_i;
                        // Blanking the name means copyItems later writes an empty string into each
                        // sent token's comments.
                        receiverGroup.name = "";
                        arrayList4.add(receiverGroup);
                    }
                }
            }
            // Refills the existing list object instead of assigning a new one, so anything holding
            // this.receivers sees the pruned content.
            this.receivers.clear();
            this.receivers.addAll(arrayList4);
            // Taken after pruning, so the pruning itself does not count as an unsaved change.
            this.originalReceivers = new ArrayList(this.receivers);
            this.receiversAdapter.notifyDataSetChanged();
            E().invalidateOptionsMenu();
            return;
        }
        // With no receivers the snapshot becomes an empty list, so hasUnsavedChanges can compare
        // sizes.
        this.originalReceivers = new ArrayList();
    }

    @Override
    public final void X(int i, int resultCode, Intent intent) {
        // Only RESULT_OK is handled, and the Intent must then carry a ReceiverGroup under
        // "key_added_receivers".
        if (resultCode == Activity.RESULT_OK) {
            List list = this.receivers;
            ReceiverGroup receiverGroup = (ReceiverGroup) intent.getSerializableExtra("key_added_receivers");
            if (this.receiversRecyclerView.getRecyclerView().getLayoutManager() != null) {
                this.receiversRecyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);
            }
            // Code 3 comes from the add item in j0 and code 4 from the row edit path. Any other
            // code only scrolls to the top.
            if (i == 3) {
                list.add(receiverGroup);
                this.receiversAdapter.notifyItemInserted(list.size() - 1);
                this.receiversRecyclerView.getRecyclerView().scrollToPosition(list.size() - 1);
                t0().invalidateOptionsMenu();
                return;
            }
            if (i == 4) {
                // Relies on editIndex still holding the row index stored before the edit dialog
                // opened.
                list.remove(this.editIndex);
                list.add(this.editIndex, receiverGroup);
                this.receiversAdapter.notifyItemChanged(this.editIndex);
                t0().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
        z0();
        B0();
    }

    @Override
    public final void b0(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_extra_work_reply, menu);
        MenuItem menuItemFindItem = menu.findItem(R.id.menu_fragment_extra_work_reply__item_send);
        MenuItem menuItemFindItem2 = menu.findItem(R.id.menu_fragment_extra_work_reply__item_add_receiver);
        if (this.loaded) {
            boolean addEnabled = false;
            boolean sendEnabled = true;
            // When type 1 is allowed, sending needs at least one type-1 receiver
            if ((this.allowedActions & 1) == 1) {
                sendEnabled = false;
                loop0:
                for (ReceiverGroup receiverGroup : (List<ReceiverGroup>) this.receivers) {
                    for (ExtraWorkReceiverToken extraWorkReceiverToken : (List<ExtraWorkReceiverToken>) receiverGroup.copyItems()) {
                        if (extraWorkReceiverToken.receiverStaffType == 1) {
                            sendEnabled = true;
                            break loop0;
                        }
                    }
                }
            }
            menuItemFindItem.setEnabled(sendEnabled);
            int i = this.allowedActions;
            if (!sendEnabled || (i & 2) == 2 || (i & 4) == 4) {
                addEnabled = true;
            }
            menuItemFindItem2.setEnabled(addEnabled);
        } else {
            menuItemFindItem.setEnabled(false);
            menuItemFindItem2.setEnabled(false);
        }
    }

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_extra_work_reply, viewGroup, false);
    }

    @Override
    public final boolean j0(MenuItem menuItem) {
        // Reports the item as handled without acting when E() returns null.
        if (E() == null) {
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_fragment_extra_work_reply__item_send) {
            int i = this.replyType;
            ExtraWorkTaskCallback extraWorkTaskCallback = this.sendCallback;
            if (i == 11) {
                ExtraWorkFinalDecideParams extraWorkFinalDecideParams = new ExtraWorkFinalDecideParams();
                ExtraWorkInfo extraWorkInfo = this.replyDetail;
                extraWorkFinalDecideParams.workflowInstanceNodeGuid = extraWorkInfo.workflowNodeGuid;
                extraWorkFinalDecideParams.extraWorkGuid = extraWorkInfo.extraWorkGuid;
                extraWorkFinalDecideParams.personnelBaseId = extraWorkInfo.personnelBaseId;
                extraWorkFinalDecideParams.personnelFullName = extraWorkInfo.personnelFullName;
                // stateGuid comes from recordGuidText, not from replyDetail.
                extraWorkFinalDecideParams.stateGuid = this.recordGuidText;
                ArrayList arrayList = new ArrayList();
                for (ReceiverGroup receiverGroup : (List<ReceiverGroup>) this.receivers) {
                    // copyItems returns copies carrying the group name in comments, so the groups
                    // themselves are not altered by sending.
                    arrayList.addAll(receiverGroup.copyItems());
                }
                extraWorkFinalDecideParams.receivers = arrayList;
                ExtraWorkInfo extraWorkInfo2 = this.replyDetail;
                extraWorkFinalDecideParams.isCorrection = extraWorkInfo2.isCorrection;
                extraWorkFinalDecideParams.comments = extraWorkInfo2.comments;
                extraWorkFinalDecideParams.durationType = extraWorkInfo2.durationType;
                extraWorkFinalDecideParams.isAdhoc = extraWorkInfo2.isAdhoc;
                extraWorkFinalDecideParams.saveReturnValue = this.attachmentData;
                new ExtraWorkRequestTask(extraWorkFinalDecideParams, E(), E(), extraWorkTaskCallback).start();
            } else if (i == 10) {
                ExtraWorkModel extraWorkModel = this.replyRequest;
                ArrayList arrayList2 = new ArrayList();
                for (ReceiverGroup receiverGroup2 : (List<ReceiverGroup>) this.receivers) {
                    arrayList2.addAll(receiverGroup2.copyItems());
                }
                extraWorkModel.receivers = arrayList2;
                // RecordGuid comes from replyState, so replyState must be set before this path
                // runs.
                this.replyRequest.recordGuid = this.replyState.RecordGuid;
                this.replyRequest.saveReturnValue = this.attachmentData;
                new ExtraWorkSubmitTask(this.replyRequest, E(), E(), extraWorkTaskCallback, 2).start();
            }
            if (E() != null) {
                ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                progressDialogFragment.setMessage(E().getString(R.string.progress_dialog_title));
                this.progressDialog = progressDialogFragment;
                // Any exception thrown while showing the dialog is swallowed, and the task already
                // started keeps running.
                try {
                    progressDialogFragment.J0(E().getSupportFragmentManager(), "progress_bar_dialog_tag");
                } catch (Exception e) {
                }
            }
        } else if (menuItem.getItemId() == R.id.menu_fragment_extra_work_reply__item_add_receiver) {
            // Resets editIndex so X treats the result as an addition and collectReceiverItems
            // excludes no group.
            this.editIndex = -1;
            // The null argument means no existing group is being edited; request code 3 routes the
            // result to the append branch of X.
            AddExtraWorkReceiverDialog addExtraWorkReceiverDialogNewInstance = AddExtraWorkReceiverDialog.newInstance(this.flag1Items, this.flag2Items, this.flag4Items, this.editable, this.allowedActions, this.availableReceivers, null, collectReceiverItems());
            addExtraWorkReceiverDialogNewInstance.C0(3, this);
            addExtraWorkReceiverDialogNewInstance.J0(E().getSupportFragmentManager(), "fragment_add_extra_work_receiver_tag");
        } else {
            // Returning false leaves unmatched items to other handlers.
            return false;
        }
        return true;
    }

    @Override
    public final void p0(View view, Bundle bundle) {
        // The views found here are used later by showReceivers and X, so this must run before
        // either.
        this.viewCreated = true;
        this.receiversRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.fragment_extra_work_reply__recycler_view_receivers);
        this.progressBar = (CircularProgressIndicator) view.findViewById(R.id.fragment_extra_work_reply__progress_bar);
    }
}
