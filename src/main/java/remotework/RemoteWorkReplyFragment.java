/*
 * Lets the user edit groups of reply receivers and submit a final decision or a request.
 * filterReceivers splits selectedReceivers into three lists by allowed type, prunes receiverGroups
 * to what is still allowed, and snapshots the groups into originalReceivers. showReceiverList then
 * shows the list and refreshes the menu. The menu enables submit and add from recyclerShown,
 * replyFlags and the receiver types in the groups. Submit flattens every group into one receiver
 * list and starts RemoteWorkDecideTask for requestType 11 or RemoteWorkRequestTask for requestType
 * 10. Dialog results arrive in X, which appends or replaces a group, and callback finishes the
 * activity on success.
 */
package remotework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ProgressDialogFragment;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ConfigurationFetchCallback;
import app.jalterel.ReplyReceiverAdapter;
import settings.AppSettingsProvider;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class RemoteWorkReplyFragment extends BaseLifecycleFragment {
    private static final String ADD_RECEIVER_DIALOG_TAG = "fragment_add_remote_work_receiver_tag";
    /**
     * These request codes tell X whether a returned group is appended or replaces the group at
     * editIndex.
     */
    private static final int ADD_RECEIVER_DIALOG_REQUEST_CODE = 2;
    private static final int EDIT_RECEIVER_DIALOG_REQUEST_CODE = 3;

    // Receiver type bit flags
    private static final int RECEIVER_SEND_FOR_DECISION = 1;
    /**
     * The bits combine; for example, replyFlags 5 allows decision and information receivers but
     * not copy receivers.
     */
    private static final int RECEIVER_COPY = 2;
    private static final int RECEIVER_SEND_FOR_INFORMATION = 4;

    public EmptyRecyclerView receiversRecyclerView;
    public CircularProgressIndicator progressIndicator;

    public boolean loading;
    public boolean recyclerShown;

    public ProgressDialogFragment progressDialog;

    /**
     * Rebuilt by filterReceivers from selectedReceivers, each holding its own copies, and handed
     * to the add dialog.
     */
    public final ArrayList receiversFinal = new ArrayList();
    public final ArrayList receiversCc = new ArrayList();
    public final ArrayList receiversInfo = new ArrayList();
    public ArrayList selectedReceivers = new ArrayList();
    /**
     * -1 means no edit is in progress. collectReceivers skips the group at this index, and X
     * replaces that group for the edit request code.
     */
    public int editIndex = -1;

    public ReplyReceiverAdapter receiversAdapter;
    /**
     * The groups shown in the list; submit flattens them, and hasReceiverChanges compares them
     * with originalReceivers.
     */
    public List receiverGroups = new ArrayList();

    public final ServerErrorMessageResolver dialogHelper = new ServerErrorMessageResolver();
    /**
     * Kind 3 routes submit results back here: success finishes the activity, and errors close
     * progressDialog and show the message.
     */
    public final RemoteWorkCallbacks callback = new RemoteWorkCallbacks(3, this);
    public List allowedReceivers;
    public int replyFlags;
    public RemoteWorkRequestData workflowHolder;
    /**
     * The snapshot taken by filterReceivers; hasReceiverChanges needs it to be non-null once
     * recyclerShown is true.
     */
    public ArrayList originalReceivers;
    public RemoteWorkInfo requestInfo;
    public int requestType;
    public String requestTypeTag;
    public boolean canAddReceivers;

    // Joins, one per line, the names of the receivers of the given type
    public static String joinReceiverNames(RemoteWorkReplyFragment fragment, List list, int receiverType) {
        StringBuilder builder = new StringBuilder();
        // Entries are cast to RemoteWorkReceiver; for example, types [1, 2, 1] with names A, B, C
        // and receiverType 1 give A then C.
        for (RemoteWorkReceiver receiver : (List<RemoteWorkReceiver>) list) {
            int type = receiver.receiverType;
            String name = receiver.staffTitle;
            if (type == receiverType) {
                if (builder.length() != 0) {
                    name = androidx.datastore.preferences.protobuf.f_2.o("\n", name);
                }
                builder.append(name);
            }
        }
        return builder.toString();
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
        z0();
        B0();
    }

    @Override
    public final void p0(View view, Bundle bundle) {
        // Set to true here and cleared only by showReceiverList.
        loading = true;

        receiversRecyclerView = view.findViewById(R.id.fragment_remote_work_reply__recycler_view_receivers);
        progressIndicator = view.findViewById(R.id.fragment_remote_work_reply__progress_bar);
    }

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_remote_work_reply, viewGroup, false);
    }

    @Override
    public final void b0(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_remote_work_reply, menu);
        MenuItem itemFinalDecide = menu.findItem(R.id.menu_fragment_remote_work_reply__item_final_decide);
        MenuItem itemAddReceiver = menu.findItem(R.id.menu_fragment_remote_work_reply__item_add_receiver);

        // Both items stay disabled until showReceiverList sets recyclerShown.
        if (recyclerShown) {

            // When decision receivers are allowed, final decide needs at least one of them
            boolean isFinalDecide = true;
            // For example, replyFlags 1 with only copy receivers in the groups disables final
            // decide, while replyFlags 6 has no decision bit and leaves it enabled.
            if ((replyFlags & RECEIVER_SEND_FOR_DECISION) == RECEIVER_SEND_FOR_DECISION) {
                isFinalDecide = false;
                outerLoop:
                for (ReceiverGroup item : (List<ReceiverGroup>) receiverGroups){
                    // Each group's receivers must be non-null here, because a null copy list
                    // throws when the loop iterates it.
                    for (RemoteWorkReceiver receiver : (List<RemoteWorkReceiver>) item.getReceiverCopies()) {
                        if (receiver.receiverType == RECEIVER_SEND_FOR_DECISION) {
                            isFinalDecide = true;
                            break outerLoop;
                        }
                    }
                }
            }
            itemFinalDecide.setEnabled(isFinalDecide);
            // For example, replyFlags 1 with a decision receiver already present disables add,
            // since neither the copy bit nor the information bit is set.
            itemAddReceiver.setEnabled(!isFinalDecide || (replyFlags & RECEIVER_COPY) == RECEIVER_COPY || (replyFlags & RECEIVER_SEND_FOR_INFORMATION) == RECEIVER_SEND_FOR_INFORMATION);
        } else {
            itemFinalDecide.setEnabled(false);
            itemAddReceiver.setEnabled(false);
        }
    }

    @Override
    public final boolean j0(MenuItem menuItem) {
        if (E() != null) {
            if (menuItem.getItemId() == R.id.menu_fragment_remote_work_reply__item_final_decide) {
                // Type 11 sends a final decision built from requestInfo, with requestTypeTag as
                // the state. Type 10 fills workflowHolder's receivers and sends it with 2. Any
                // other type sends nothing but still shows the progress dialog below.
                if (requestType == 11) {
                    RemoteWorkFinalDecideInfo info = new RemoteWorkFinalDecideInfo();
                    info.remoteWorkGuid = requestInfo.remoteWorkGuid;
                    info.workflowInstanceNodeGuid = requestInfo.workflowInstanceNodeGuid;
                    info.personnelBaseId = requestInfo.personnelBaseId;
                    info.personnelFullName = requestInfo.personnelFullName;

                    List<RemoteWorkReceiver> receivers = new ArrayList<>();
                    for (ReceiverGroup item : (List<ReceiverGroup>) receiverGroups) {
                        // The copies carry their group title in comments, so the receivers sent
                        // are new objects, separate from those held in receiverGroups.
                        for (RemoteWorkReceiver receiver : (List<RemoteWorkReceiver>) item.getReceiverCopies()) {
                            receivers.add(receiver);
                        }
                    }
                    info.receivers = receivers;
                    info.remoteWorkTimes = requestInfo.remoteWorkTimes;
                    info.stateGuid = requestTypeTag;
                    info.isCorrection = requestInfo.isCorrection;
                    new RemoteWorkDecideTask(info, E(), E(), callback).start();
                } else if (requestType == 10) {
                    List<RemoteWorkReceiver> requestReceivers = new ArrayList<>();
                    for (ReceiverGroup item : (List<ReceiverGroup>) receiverGroups) {
                        for (RemoteWorkReceiver receiver : (List<RemoteWorkReceiver>) item.getReceiverCopies()) {
                            requestReceivers.add(receiver);
                        }
                    }
                    workflowHolder.receivers = requestReceivers;
                    new RemoteWorkRequestTask(workflowHolder, E(), E(), callback, 2).start();
                }

                if (E() != null) {
                    progressDialog = new ProgressDialogFragment();
                    progressDialog.setMessage(E().getString(R.string.progress_dialog_title));
                    try {
                        // Exceptions from J0 are ignored, and progressDialog stays assigned so the
                        // callbacks can close it.
                        progressDialog.J0(E().getSupportFragmentManager(), "progress_bar_dialog_tag");
                    } catch (Exception ignored) {
                    }
                }

            } else if (menuItem.getItemId() == R.id.menu_fragment_remote_work_reply__item_add_receiver) {
                // Resetting editIndex makes collectReceivers gather every group for the dialog's
                // last argument.
                editIndex = -1;
                AddRemoteWorkReceiverDialog dialog = AddRemoteWorkReceiverDialog.newInstance(receiversFinal, receiversCc, receiversInfo, canAddReceivers, replyFlags, allowedReceivers, null, collectReceivers());
                dialog.C0(ADD_RECEIVER_DIALOG_REQUEST_CODE, this);
                dialog.J0(E().getSupportFragmentManager(), ADD_RECEIVER_DIALOG_TAG);
            }
        }
        return true;
    }

    @Override
    public final void X(int i, int i2, Intent intent) {
        // A non-OK result is ignored; an OK result must carry a ReceiverGroup under
        // key_added_receivers.
        if (i2 == Activity.RESULT_OK) {
            ReceiverGroup receivers = (ReceiverGroup) intent.getSerializableExtra("key_added_receivers");
            // Scrolls to the top first; the add branch then scrolls to the new last row.
            if (receiversRecyclerView.getRecyclerView().getLayoutManager() != null) {
                receiversRecyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);
            }
            if (i == ADD_RECEIVER_DIALOG_REQUEST_CODE) {
                receiverGroups.add(receivers);
                receiversAdapter.notifyItemInserted(receiverGroups.size() - 1);
                receiversRecyclerView.getRecyclerView().scrollToPosition(receiverGroups.size() - 1);
                // The options menu is invalidated so its enabled items reflect the new groups.
                t0().invalidateOptionsMenu();
            } else if (i == EDIT_RECEIVER_DIALOG_REQUEST_CODE) {
                // Removing and then inserting at editIndex keeps the group's position, so
                // editIndex must be a valid index here.
                receiverGroups.remove(editIndex);
                receiverGroups.add(editIndex, receivers);
                receiversAdapter.notifyItemChanged(editIndex);
                t0().invalidateOptionsMenu();
            }
        }
    }

    public final void showReceiverList() {
        if (E() == null) {
            return;
        }
        if (E() != null) {
            PersonnelConfiguration.initialize(4, E(), E().getApplication(), new ConfigurationFetchCallback(15, this), AppSettingsProvider.get(E().getApplication()));
        }
        receiversRecyclerView.getRecyclerView().setAdapter(receiversAdapter);
        receiversRecyclerView.setVisibility(View.VISIBLE);
        progressIndicator.hide();
        // b0 and hasReceiverChanges look at the receivers only after this flag is set.
        recyclerShown = true;
        loading = false;
        E().invalidateOptionsMenu();
    }

    public final void filterReceivers() {
        // Clearing first stops repeated calls from piling up duplicate copies.
        receiversFinal.clear();
        receiversCc.clear();
        receiversInfo.clear();
        if (selectedReceivers != null) {
            // Split the receivers by each receiver type they allow
            for (Object o : selectedReceivers) {
                RemoteWorkReceiver item = (RemoteWorkReceiver) o;
                if ((item.availableReceiverTypes & RECEIVER_SEND_FOR_DECISION) == RECEIVER_SEND_FOR_DECISION) {
                    // A receiver that allows several types lands in several lists, each as its own
                    // copy; for example, availableReceiverTypes 3 goes into receiversFinal and
                    // receiversCc.
                    receiversFinal.add(new RemoteWorkReceiver(item));
                }
                if ((item.availableReceiverTypes & RECEIVER_COPY) == RECEIVER_COPY) {
                    receiversCc.add(new RemoteWorkReceiver(item));
                }
                if ((item.availableReceiverTypes & RECEIVER_SEND_FOR_INFORMATION) == RECEIVER_SEND_FOR_INFORMATION) {
                    receiversInfo.add(new RemoteWorkReceiver(item));
                }
            }

            if (E() != null) {
                // With no groups, originalReceivers becomes empty. With selectedReceivers null,
                // only the clearing above happens and originalReceivers keeps its old value.
                if (receiverGroups != null && !receiverGroups.isEmpty()) {
                    // Keep only receivers still available with a type this reply allows
                    ArrayList receivers = new ArrayList();
                    for (ReceiverGroup item : (List<ReceiverGroup>) receiverGroups) {
                        ArrayList selected = new ArrayList();
                        if (item.receivers != null && !item.receivers.isEmpty()) {
                            for (RemoteWorkReceiver item2 : (List<RemoteWorkReceiver>) item.receivers) {
                                boolean isReplyFinalDecide = (replyFlags & RECEIVER_SEND_FOR_DECISION) == RECEIVER_SEND_FOR_DECISION;
                                boolean isReplyCopy = (replyFlags & RECEIVER_COPY) == RECEIVER_COPY;
                                boolean isReplyInformation = (replyFlags & RECEIVER_SEND_FOR_INFORMATION) == RECEIVER_SEND_FOR_INFORMATION;
                                switch (item2.receiverType) {
                                    case RECEIVER_SEND_FOR_DECISION:
                                        if (receiversFinal.contains(item2) && isReplyFinalDecide) {
                                            selected.add(item2);
                                        }
                                        break;
                                    case RECEIVER_COPY:
                                        if (receiversCc.contains(item2) && isReplyCopy) {
                                            selected.add(item2);
                                        }
                                        break;
                                    case RECEIVER_SEND_FOR_INFORMATION:
                                        if (receiversInfo.contains(item2) && isReplyInformation) {
                                            selected.add(item2);
                                        }
                                        break;
                                }
                            }
                            // Groups left with no receivers, including those whose receivers were
                            // null or empty, are dropped, and kept groups lose their title; for
                            // example, a group holding one copy receiver under replyFlags 1
                            // disappears.
                            if (!selected.isEmpty()) {
                                // The group is changed in place, so the same ReceiverGroup objects
                                // stay in receiverGroups.
                                item.receivers = selected;
                                item.title = "";
                                receivers.add(item);
                            }
                        }
                    }
                    receiverGroups.clear();
                    receiverGroups.addAll(receivers);
                    // Taken after pruning, so hasReceiverChanges starts false. The new list holds
                    // the same group objects, and an edit puts a new object into receiverGroups
                    // while the old one stays here for comparison.
                    originalReceivers = new ArrayList(receiverGroups);
                    receiversAdapter.notifyDataSetChanged();
                    E().invalidateOptionsMenu();
                    return;
                }
                originalReceivers = new ArrayList();
            }
        }
    }

    public final ArrayList collectReceivers() {
        ArrayList receivers = new ArrayList();
        if (receiverGroups != null) {
            for (int i = 0; i < receiverGroups.size(); i++) {
                // For example, with editIndex 1 among three groups, only groups 0 and 2 are
                // gathered.
                if (i != editIndex && ((ReceiverGroup) receiverGroups.get(i)).receivers != null) {
                    receivers.addAll(((ReceiverGroup) receiverGroups.get(i)).receivers);
                }
            }
        }
        return receivers;
    }

    public final boolean hasReceiverChanges() {
        // The size check comes first. Otherwise the lists are compared in order with
        // ReceiverGroup.equals, so the same groups in a different order count as a change.
        return recyclerShown && receiversRecyclerView.getRecyclerView().getAdapter() != null && (receiverGroups.size() != originalReceivers.size() || !receiverGroups.equals(originalReceivers));
    }
}
