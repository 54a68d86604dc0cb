/*
 * Routes results and errors from the leave network tasks back to the screen that owns this
 * callback, with the kind field choosing between a cartable controller, the create fragment and
 * the detail fragment. Each method switches on kind and acts only for the kinds it lists, doing
 * nothing for the rest. Most branches first return when the owning fragment has no activity, then
 * update fields on the owner and often start the next task with the owner's own callback. On the
 * detail screen, showPassedFlow builds decisionItems and then a chain of LeaveReplyLoader calls
 * goes through showItemRequest one item at a time. On the create screen, showEmptyState either
 * uploads attachments first or sends the draft, and hideProgress saves the last choices before
 * finishing the activity.
 */
package leave;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cartable.CartableFragment;
import error.ErrorInfo;
import db.JsonException;
import db.JsonParser;
import logging.AppLogger;
import app.file.AttachmentUploadable;
import app.leave2.WorkflowConnectionListener;
import app.network.handler.FileToken;
import app.model.SettingsStore;
import util.ListUtils;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.itemrequest.ListState;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;
import com.jaltetec.didgah.ess.leave.model.LeaveRemaining;
import com.jaltetec.didgah.ess.leave.model.LeaveStateModel;
import com.jaltetec.didgah.ess.leave.model.LeaveStatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the leave screens. {@link #kind} selects the owner:
 * 0 for the cartable controller, 1 for the create fragment and 2 for the detail fragment.
 */
public final class LeaveCallback implements LeaveView {
    /**
     * Only onExceptionOccurred uses a default branch for the detail fragment, so there any value
     * other than 0 and 1 is treated as the detail fragment; every other method matches exact cases
     * and ignores unknown values.
     */
    public final int kind;
    /**
     * Cast to the type implied by kind at the start of each branch, so an owner that does not
     * match kind throws ClassCastException on the first call that handles that kind.
     */
    public final Object owner;

    public LeaveCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onLoadStarted() {
    }

    public void onLoadFinished() {
    }

    public void onRetry() {
    }

    @Override
    public final void onExceptionOccurred(int callbackId, ErrorInfo errorInfo) {
        // The only handler that serves all three kinds; the callbackId passed in is the request
        // code the failing task was started with.
        switch (kind) {
            case 0 -> {
                LeaveCartableController _this = (LeaveCartableController) owner;

                CartableFragment f = _this.fragment;
                f.itemsRecyclerView.showContent();
                // attach pre-increments refreshCount for each page load, so only the error from
                // the latest load clears paging and stops the refresh spinner. For example, after
                // loads 2 and 3, an error from load 2 only shows the content and the error.
                if (callbackId == CartableFragment.refreshCount) {
                    f.itemsRecyclerView.addPageItems(null, true, false);
                    f.itemsRecyclerView.setRefreshing(false);
                }
                _this.resultHelper.showError(f.getActivity(), errorInfo, "LeaveCartableController.fillListItems()");
            }
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;

                t.dismissProgressDialog();

                t.errorHandler.showError(t.getActivity(), errorInfo, "LeaveCreateFragment$LeaveCallback.onExceptionOccurred():" + callbackId);
            }
            default -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;

                // Errors from request code 11 are logged without hiding progress or telling the
                // user; every other code hides progress and shows the error, with the code
                // appended to the tag.
                if (callbackId == 11) {
                    AppLogger.getInstance().logException("LeaveDetailFragment$LeaveCallback.onExceptionOccurred()", errorInfo);
                } else {
                    f.hideProgress();
                    f.startupTask.showError(f.getActivity(), errorInfo, "LeaveDetailFragment$LeaveCallback.onExceptionOccurred():" + callbackId);
                }
            }
        }
    }

    public void onDetailCleared() {
    }

    public void onDetailLoaded(LeaveDetail leaveDetail) {
    }

    public void onDetailUpdated(LeaveDetail leaveDetail) {
    }

    public void onDetailRefresh() {
    }

    public void onStatusCleared(LeaveRemainingData remainingData) {
    }

    @Override
    public void showRefresh() {
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment _this = (LeaveDetailFragment) owner;
                if (_this.getActivity() == null)
                    return;
                if (_this.getActivity() != null) {
                    FragmentActivity activity = _this.getActivity();
                    // The receivers from getReceivers(true) are kept as the last-selected
                    // receivers before the success message is shown.
                    ArrayList receivers = _this.getReceivers(true);
                    new SettingsStore("client_config", 10).putObject(activity, "key_last_selected_leave_receivers", receivers);
                }

                Toast.makeText(_this.getActivity(), R.string.fragment_leave_detail__successful_final_decide, Toast.LENGTH_SHORT).show();

                if (_this.getActivity() != null) {
                    _this.hideProgress();
                    // The listener is cast to MainActivity, so any other listener type throws
                    // here; removing the item takes the decided leave out of the cartable list.
                    if (_this.listener != null && _this.getActivity() != null) {
                        ((MainActivity) _this.listener).removeCartableItem();
                    }
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showLeaveAlert(LeaveDetail leaveDetail) {
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment _this = (LeaveDetailFragment) owner;
                if (_this.getActivity() == null)
                    return;

                _this.leave = leaveDetail;
                // findLeaveType reads the leave just stored, so this assignment must come before
                // it.
                _this.leaveType = LeaveDetailFragment.findLeaveType(_this);

                // A nonzero selectable-state bitmask loads the cached receivers for this leave
                // type, duration type and owner, and the result comes back to resultCallback; a
                // zero mask goes straight to fetchLeave.
                if (_this.leave.selectableStateIds != 0) {
                    Application application = _this.getActivity().getApplication();
                    LeaveDetail leave = _this.leave;
                    ReceiverChip.loadCachedReceivers(5, _this.leaveType.standardLeaveType, leave.durationType, application, _this.resultCallback, leave.encOwnerId);
                } else {
                    LeaveDetailFragment.fetchLeave(_this);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showReceivers(ArrayList<SelectableItem> statuses) {
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment _this = (LeaveDetailFragment) owner;
                if (_this.getActivity() == null)
                    return;
                _this.leaveStatuses = statuses;

                if (!statuses.isEmpty()) {
                    // A null reference type is handled like "Leave" and starts LeaveInfoTask. The
                    // two flow types start LeaveOpenAlertTask, and any other value starts nothing.
                    if (_this.referenceEntityType == null || _this.referenceEntityType.equals("Leave")) {
                        LeaveInfoTask task = new LeaveInfoTask(_this.getActivity(), _this.leaveId, _this.getActivity(), _this.resultCallback);
                        task.start();
                    } else {
                        if (_this.referenceEntityType.equals("LeaveRequestFlow") || _this.referenceEntityType.equals("LeaveRequestCCFlow"))
                            new LeaveOpenAlertTask(_this.getActivity(), _this.leaveId, _this.referenceEntityType, _this.getActivity(), _this.resultCallback).start();
                    }
                } else {
                    // An empty status list counts as a loading failure, so the screen shows an
                    // error and goes back.
                    Toast.makeText(_this.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    LeaveDetailFragment.handleBackPressed(_this);
                }
            }
            default -> {
            }
        }
    }

    public void showAlertItemRequest(int currentValue, ListState receiverModel) {
    }

    @Override
    public void showItemRequest(int currentValue, ListState receiverModel) {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;
                // currentValue is the decisionItems index that LeaveReplyLoader got as its
                // requestCode. Each reply is stored and the next item is requested until the last
                // one, which triggers fetchLeave. With three items, replies 0 and 1 start loads
                // for 1 and 2, and reply 2 calls fetchLeave.
                int index = currentValue;

                if (index < f.decisionItems.size() - 1) {
                    f.decisionItems.get(index).state = receiverModel;
                    int next = index + 1;
                    new LeaveReplyLoader(f.getActivity(), f.decisionItems.get(next).type, f.getActivity(), f.resultCallback, next).start();
                } else {
                    f.decisionItems.get(index).state = receiverModel;
                    LeaveDetailFragment.fetchLeave(f);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showAlert() {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                // Request code 7 tells this callback's handlers which request the result or error
                // belongs to; the draft is sent as its summary.
                ItemRequestTask task = new ItemRequestTask(t.draft.toSummary(), t.getActivity(), t.getActivity(), t.leaveCallback, 7);
                task.start();
            }
            default -> {
            }
        }
    }

    @Override
    public void showStates(List<String> leaveTypeIds) {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                ArrayList<LeaveTypeEntry> selected = t.leaveTypes;
                if (t.getActivity() == null)
                    return;

                // leaveTypes is rebuilt in the order of leaveTypeIds, taking only entries from
                // allLeaveTypes whose id matches and that allow at least one of daily, hourly or
                // shift-based duration. Unknown ids are dropped, and repeated ids add the entry
                // again.
                selected.clear();
                if (!leaveTypeIds.isEmpty()) {
                    for (String id : leaveTypeIds)
                        for (LeaveTypeEntry allowed : t.allLeaveTypes)
                            if (id.equals(allowed.leaveTypeId) && (allowed.dailyAvailable || allowed.hourlyAvailable || allowed.shiftBaseAvailable))
                                selected.add(allowed);
                    // setUpForm still runs when no id matched, with an empty leaveTypes list.
                    t.setUpForm();
                } else {
                    // Only an empty id list is treated as a loading failure: the dialog is
                    // dismissed and the screen closes.
                    Toast.makeText(t.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    t.dismissProgressDialog();
                    t.getActivity().onBackPressed();
                }
            }
            default -> {
            }
        }
    }

    public void onItemSelected(int i, LeaveDurationInfo info) {
    }

    public void onListSelected(List list) {
    }

    public void onSelectionCleared(ArrayList list) {
    }

    public void onSelectionChanged(ArrayList list) {
    }

    public void onFlowItemsChanged(ArrayList items) {
    }

    public void onSubItemsLoaded(List list) {
    }

    public void onRefreshStarted() {
    }

    public void onRefreshFinished() {
    }

    @Override
    public void showApprover(LeaveRemainingData remainingData) {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                // The same object is stored both as the data and as the formatter.
                t.remainingData = remainingData;
                t.remainingFormatter = remainingData;
                t.bindRemainingInfo();
                // With a valid date and a shift-based draft, the current shift count is run
                // through onShiftCountChanged. Otherwise the progress dialog is only dismissed,
                // and only if it is showing.
                if (t.isDateValid && t.draft.durationType == LeaveDurationType.SHIFT_BASE.getValue())
                    t.onShiftCountChanged(t.shiftCount, false);
                else if (t.isProgressDialogShowing())
                    t.dismissProgressDialog();
            }
            default -> {
            }
        }
    }

    @Override
    public void showEmptyState() {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;
                // A missing adapter or an empty file list takes the else branch and sends the
                // draft without uploads.
                if (t.attachmentRecyclerView.getFileAdapter() != null && t.attachmentRecyclerView.getFileAdapter().getItemCount() > 0) {
                    List attachments = t.attachmentRecyclerView.getFileAdapter().files;

                    // Attachments are uploaded first; the request is sent from the upload callback.
                    WorkflowConnectionListener attachmentInfo = t.userCalendar;
                    FileToken fileToken;
                    String token;
                    // The upload token comes from the user calendar's fileToken and is null when
                    // either of them is missing.
                    if (attachmentInfo != null && (fileToken = (FileToken) attachmentInfo.fileToken) != null) {
                        token = fileToken.getAttachmentToken();
                    } else {
                        token = null;
                    }
                    // Upload code 22; the FragmentResultCallback wraps this callback with code 0.
                    AttachmentUploadable.startUpload(22, t.getActivity(), new FragmentResultCallback(0, this), attachments, token);
                } else {
                    // requireActivity throws when the fragment is detached. Request code 1 marks
                    // this as the plain send.
                    FragmentActivity activity = t.requireActivity();
                    new LeaveRequestCallback(t.draft, activity, activity, t.leaveCallback, 1).start();
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showAttachments(ArrayList<LeaveTypeEntry> attachmentsList) {
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                // The full list is stored before the empty check, so allLeaveTypes is replaced
                // even on failure; showStates later filters it.
                t.allLeaveTypes = attachmentsList;

                if (!attachmentsList.isEmpty()) {
                    if (t.getActivity() != null) {
                        // Config request code 2 is used for the create screen.
                        new LeaveConfigCallback(t.getActivity(), t.getActivity(), t.leaveCallback, 2).start();
                    }
                } else {
                    Toast.makeText(t.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    t.dismissProgressDialog();
                    t.getActivity().onBackPressed();
                }
            }
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                // The full list is stored first, and the receiver-group branch reads it later.
                f.leaveTypes = attachmentsList;

                if (!attachmentsList.isEmpty()) {
                    FragmentActivity activity = f.getActivity();
                    LeaveCallback resultCallback = f.resultCallback;
                    // Use the cached leave statuses when they are complete, otherwise load them.
                    Object statuses = null;
                    if (activity != null) {
                        // The cached status list is read from the default shared preferences as
                        // JSON. Unparseable JSON is ignored and leaves statuses null.
                        String json = PreferenceManager.getDefaultSharedPreferences(activity)
                                .getString("key_leave_status", null);
                        if (json != null) {
                            try {
                                statuses = new JsonParser().parse(LeaveStatusModel[].class, json);
                            } catch (JsonException ignored) {
                            }
                        }
                    }
                    ArrayList statusList = ListUtils.toList((LeaveStatusModel[]) statuses);
                    // The cache is used only when it is non-empty and its first entry has a label;
                    // then showReceivers runs at once on this thread. Otherwise config request
                    // code 1 loads the statuses.
                    if (!ListUtils.isEmpty(statusList) && ((SelectableItem) statusList.get(0)).label != null) {
                        resultCallback.showReceivers(statusList);
                    } else {
                        new LeaveConfigCallback(activity, activity, resultCallback, 1).start();
                    }
                } else {
                    // An empty leave type list is a loading failure, so the detail screen goes
                    // back.
                    Toast.makeText(f.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    LeaveDetailFragment.handleBackPressed(f);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showLeaveTypes(List<ReceiverChip> leaveTypes) {
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                ArrayList<ReceiverChip> selected = t.receivers;
                selected.clear();
                for (ReceiverChip receiver : leaveTypes) {
                    // Only receivers that can be a main receiver (bit 0) are kept, and their order
                    // is unchanged.
                    if ((receiver.availableForReceiverStaffTypes & 1) == 1)
                        selected.add(receiver);
                }
                // The chips are redrawn from the filtered list before the earlier receiver is
                // restored and the form is set up.
                t.updateReceiverChips(false);
                t.restoreReceiver();
                t.setUpForm();
            }
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                // The unfiltered list is stored; the bit-0 filter applies only to the create
                // screen.
                f.receiverTokens = leaveTypes;

                FragmentActivity activity = f.getActivity();
                LeaveCallback resultCallback = f.resultCallback;
                // Use the cached leave states when they are complete, otherwise load them.
                Object states = null;
                if (activity != null) {
                    // The states are read from a separate preference key, in the same way as the
                    // statuses in showAttachments.
                    String json = PreferenceManager.getDefaultSharedPreferences(activity)
                            .getString("key_leave_states", null);
                    if (json != null) {
                        try {
                            states = new JsonParser().parse(LeaveStateModel[].class, json);
                        } catch (JsonException ignored) {
                        }
                    }
                }
                ArrayList stateList = ListUtils.toList((LeaveStateModel[]) states);
                // A non-empty cache whose first entry has a title goes straight to showPassedFlow;
                // otherwise config request code 0 loads the states.
                if (!ListUtils.isEmpty(stateList) && ((ReceiverGroup) stateList.get(0)).title != null) {
                    resultCallback.showPassedFlow(stateList);
                } else {
                    new LeaveConfigCallback(activity, activity, resultCallback, 0).start();
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showBalance(int balance, LeaveDurationInfo durationInfo) {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                // balance is the shift count. It is used as both the plural quantity and the
                // format argument, so 3 selects the plural form and shows 3.
                t.shiftCount = balance;
                t.duration = durationInfo;

                t.shiftCountEditText.setText(t.getResources().getQuantityString(R.plurals.shift, t.shiftCount, t.shiftCount));
                // The end date follows realEndDate from the duration info before the dialog is
                // dismissed.
                t.syncEndDate(durationInfo.realEndDate);
                t.dismissProgressDialog();
            }
            default -> {
            }
        }
    }

    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                if (t.getActivity() != null) {
                    // The last leave type, duration type, send type and receiver are saved before
                    // the activity finishes, so the next create form can start from them.
                    new SettingsStore("client_config", 10).putObject(t.getActivity(), "key_last_selected_leave_type", t.draft.leaveType);
                    // durationTypeValue and sendTypeIndex must be valid indexes into their lists,
                    // or get() throws.
                    new SettingsStore("client_config", 10).putObject(t.getActivity(), "key_last_selected_leave_duration_type", t.durationTypes.get(t.durationTypeValue));
                    Context context = t.getActivity();
                    // sendTypes holds objects and the int from getValue() is saved, not the index.
                    // commit writes synchronously, and its boolean result is ignored.
                    int value = t.sendTypes.get(t.sendTypeIndex).getValue();
                    if (context != null) {
                        context.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                                .putInt("key_last_selected_leave_send_type", value).commit();
                    }
                    new SettingsStore("client_config", 10).putObject(t.getActivity(), "key_last_selected_leave_receiver", t.draft.receiver);
                }

                Toast.makeText(t.getActivity(), R.string.fragment_leave_create__operation_successful, Toast.LENGTH_SHORT).show();

                t.dismissProgressDialog();

                // getActivity() was checked above, so finish() ends the create screen after the
                // success message.
                t.getActivity().finish();
            }
            default -> {
            }
        }
    }

    @Override
    public void showPassedFlow(ArrayList<ReceiverGroup> passedFlow) {
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                if (!passedFlow.isEmpty()) {
                    // An item is kept only when every bit of its type is also set in
                    // selectableStateIds. With a mask of 6 (binary 110), types 2, 4 and 6 are kept
                    // and type 1 is dropped; type 0 always passes.
                    int selectableStateIds = f.leave.selectableStateIds;
                    ArrayList<ReceiverGroup> selectables = new ArrayList<>();
                    for (ReceiverGroup item : passedFlow)
                        if ((selectableStateIds & item.type) == item.type)
                            selectables.add(item);
                    f.decisionItems = selectables;
                    // Starts the reply chain at index 0; showItemRequest moves on from there.
                    new LeaveReplyLoader(f.getActivity(), f.decisionItems.get(0).type, f.getActivity(), f.resultCallback, 0).start();
                } else {
                    Toast.makeText(f.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    LeaveDetailFragment.handleBackPressed(f);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showPrintable() {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                // Request code 2, unlike codes 1 and 3 used by the other draft sends.
                new LeaveRequestCallback(t.draft, t.getActivity(), t.getActivity(), t.leaveCallback, 2).start();
            }
            default -> {
            }
        }
    }

    @Override
    public void showRemaining(LeaveRemaining remaining) {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;
                t.leaveRemaining = remaining;
                // getDurationText is called after leaveRemaining is set, so the new value is
                // available to it.
                t.durationText.setText(t.getDurationText(t.getActivity()));
            }
            default -> {
            }
        }
    }

    public void onRemainingCleared(LeaveRemaining remaining) {
    }

    @Override
    public void showLoadingStarted() {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;
                // Builds the decision request from the comment box and the stored leave;
                // showLeaveDetail must have set f.leave first.
                LeaveRequestDraft2 request = new LeaveRequestDraft2();
                request.comments = f.commentEditText.getText().toString();
                request.encLeaveTypeId = f.leave.encLeaveTypeId;
                // encLastFlowId stays null when the leave has no passed flow.
                request.encLastFlowId = f.leave.passedFlow != null ? ((LeaveReceiverLabel) androidx.datastore.preferences.protobuf.f_2.i(1, f.leave.passedFlow)).label : null;
                request.encLeaveId = f.leave.encLeaveId;
                request.durationType = f.leave.durationType;
                request.encRegistrarStaffId = f.leave.encRegistrarStaffId;
                // selectedDecisionIndex must be a valid index into decisionItems, or get() throws.
                request.stateId = f.decisionItems.get(f.selectedDecisionIndex).type;

                // false is passed here, while showRefresh passes true when it saves the receivers.
                request.receivers = f.getReceivers(false);

                // Request code 8 sends the decision, and the result comes back to the detail
                // screen's callback.
                new ItemRequestTask(request, f.getActivity(), f.getActivity(), f.resultCallback, 8).start();
            }
            default -> {
            }
        }
    }

    @Override
    public void showLoadingFinished() {
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                // Request code 3 for this send of the draft.
                new LeaveRequestCallback(t.draft, t.getActivity(), t.getActivity(), t.leaveCallback, 3).start();
            }
            default -> {
            }
        }
    }

    @Override
    public void showLeaveDetail(LeaveDetail leaveDetail) {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                f.leave = leaveDetail;
                // Same steps as showLeaveAlert: store the leave, find its type, then load cached
                // receivers or fetch.
                f.leaveType = LeaveDetailFragment.findLeaveType(f);

                if (f.leave.selectableStateIds != 0) {
                    Application application = f.getActivity().getApplication();
                    LeaveDetail leave = f.leave;
                    ReceiverChip.loadCachedReceivers(5, f.leaveType.standardLeaveType, leave.durationType, application, f.resultCallback, leave.encOwnerId);
                } else {
                    LeaveDetailFragment.fetchLeave(f);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onLeaveDenied() {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                // Same success path as showRefresh, but the receivers are not saved.
                Toast.makeText(f.getActivity(), R.string.fragment_leave_detail__successful_final_decide, Toast.LENGTH_SHORT).show();

                if (f.getActivity() != null) {
                    f.hideProgress();
                    if (f.listener != null && f.getActivity() != null) {
                        ((MainActivity) f.listener).removeCartableItem();
                    }
                }
            }
            default -> {
            }
        }
    }
}
