package leave;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import leave.AttachmentInfo;
import cartable.CartableFragment;
import error.ErrorInfo;
import db.JsonException;
import db.JsonParser;
import logging.AppLogger;
import app.network.handler.FileToken;
import app.model.SettingsStore;
import upload.AttachmentUploader;
import util.ListUtils;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.itemrequest.ReplyInfo;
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
    public final int kind;
    public final Object owner;

    public LeaveCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public final void onExceptionOccurred(int callbackId, ErrorInfo errorInfo) {
        // The kind set at construction decides which owner class the cast expects: 0 for
        // LeaveCartableController, 1 for LeaveCreateFragment, anything else for
        // LeaveDetailFragment. A mismatched kind throws ClassCastException.
        switch (kind) {
            case 0 -> {
                LeaveCartableController _this = (LeaveCartableController) owner;

                CartableFragment f = _this.fragment;
                f.itemsRecyclerView.hideLoadMoreProgress();
                // LeaveCartableController.attach uses the value of ++refreshCount as the request
                // id. Only a failure of the most recent request resets the list and stops the
                // refresh indicator. An older request's failure only hides the load-more progress.
                if (callbackId == CartableFragment.refreshCount) {
                    f.itemsRecyclerView.addItems(null, true, false);
                    f.itemsRecyclerView.setRefreshing(false);
                }
                _this.resultHelper.handle(f.getActivity(), errorInfo, "LeaveCartableController.fillListItems()");
            }
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;

                t.hideProgress();

                t.errorResolver.handle(t.getActivity(), errorInfo, "LeaveCreateFragment$LeaveCallback.onExceptionOccurred():" + callbackId);
            }
            default -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;

                // Failures with id 11 are only logged, so the progress indicator and the on-screen
                // error handling are left untouched.
                if (callbackId == 11) {
                    AppLogger.getInstance().logException("LeaveDetailFragment$LeaveCallback.onExceptionOccurred()", errorInfo);
                } else {
                    f.hideProgress();
                    f.errorResolver.handle(f.getActivity(), errorInfo, "LeaveDetailFragment$LeaveCallback.onExceptionOccurred():" + callbackId);
                }
            }
        }
    }

    @Override
    public void onDetailCleared() {
    }

    @Override
    public void onDetailLoaded(LeaveDetail leaveDetail) {
    }

    @Override
    public void onDetailUpdated(LeaveDetail leaveDetail) {
    }

    @Override
    public void onDetailRefresh() {
    }

    @Override
    public void onStatusCleared(LeaveRemainingData remainingData) {
    }

    @Override
    public void showRefresh() {
        // Only the detail screen reacts. The receivers chosen for the decision are stored before
        // the toast and the listener call, so they are kept for the next decision.
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment _this = (LeaveDetailFragment) owner;
                if (_this.getActivity() == null)
                    return;
                if (_this.getActivity() != null) {
                    FragmentActivity activity = _this.getActivity();
                    ArrayList receivers = _this.getReceivers(true);
                    new SettingsStore("client_config", 10).putObject(activity, "key_last_selected_leave_receivers", receivers);
                }

                Toast.makeText(_this.getActivity(), R.string.fragment_leave_detail__successful_final_decide, Toast.LENGTH_SHORT).show();

                if (_this.getActivity() != null) {
                    _this.hideProgress();
                    // The listener must be a MainActivity, or this cast throws.
                    if (_this.listener != null && _this.getActivity() != null) {
                        ((MainActivity) _this.listener).onDecisionSubmitted();
                    }
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showLeaveAlert(LeaveDetail leaveDetail) {
        // Receivers are loaded only when the leave has selectable states. A zero mask means no
        // decision can be made, so the flow details are fetched directly.
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment _this = (LeaveDetailFragment) owner;
                if (_this.getActivity() == null)
                    return;

                _this.leave = leaveDetail;
                _this.leaveType = LeaveDetailFragment.findLeaveType(_this);

                // selectableStateIds is a bit mask matched against ReceiverGroup.type in
                // showPassedFlow.
                if (_this.leave.selectableStateIds != 0) {
                    Application application = _this.getActivity().getApplication();
                    LeaveDetail leave = _this.leave;
                    LeaveReceiver.loadReceivers(5, _this.leaveType.encId, leave.encFlowId, application, _this.resultCallback, leave.encOwnerId);
                } else {
                    LeaveDetailFragment.fetchFlowDetails(_this);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showReceivers(ArrayList<LeaveStatus> statuses) {
        switch (kind) {
            case 2 -> {
                LeaveDetailFragment _this = (LeaveDetailFragment) owner;
                if (_this.getActivity() == null)
                    return;
                _this.statuses = statuses;

                // An empty status list is treated as a load error and the detail screen is closed.
                if (!statuses.isEmpty()) {
                    // A null reference type is handled like "Leave". A type other than the two
                    // flow types starts no request.
                    if (_this.referenceEntityType == null || _this.referenceEntityType.equals("Leave")) {
                        LeaveInfoTask task = new LeaveInfoTask(_this.getActivity(), _this.leaveId, _this.getActivity(), _this.resultCallback);
                        task.start();
                    } else {
                        if (_this.referenceEntityType.equals("LeaveRequestFlow") || _this.referenceEntityType.equals("LeaveRequestCCFlow"))
                            new LeaveOpenAlertTask(_this.getActivity(), _this.leaveId, _this.referenceEntityType, _this.getActivity(), _this.resultCallback).start();
                    }
                } else {
                    Toast.makeText(_this.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    LeaveDetailFragment.handleBackPressed(_this);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showAlertItemRequest(int currentValue, ReplyInfo receiverModel) {
    }

    /**
     * currentValue is the request code LeaveReplyLoader was started with, and it is used as an
     * index into decisionItems. Reply settings are loaded one item at a time. With 3 items: store
     * 0 and start 1, store 1 and start 2, then store 2 and fetch the flow details.
     */
    @Override
    public void showItemRequest(int currentValue, ReplyInfo receiverModel) {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;
                int index = currentValue;

                // The index must stay below decisionItems.size(). The last item ends the chain
                // instead of starting another loader.
                if (index < f.decisionItems.size() - 1) {
                    ((ReceiverGroup) f.decisionItems.get(index)).state = receiverModel;
                    int next = index + 1;
                    new LeaveReplyLoader(f.getActivity(), ((ReceiverGroup) f.decisionItems.get(next)).type, f.getActivity(), f.resultCallback, next).start();
                } else {
                    ((ReceiverGroup) f.decisionItems.get(index)).state = receiverModel;
                    LeaveDetailFragment.fetchFlowDetails(f);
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

                ItemRequestTask task = new ItemRequestTask(t.leaveRequest.toRequestData(), t.getActivity(), t.getActivity(), t.leaveCallback, 7);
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
                // The fragment's own list is cleared and refilled in place, so every holder of
                // that reference sees the new contents.
                ArrayList<LeaveType> selected = t.allowedLeaveTypes;
                if (t.getActivity() == null)
                    return;

                selected.clear();
                if (!leaveTypeIds.isEmpty()) {
                    // The result follows the order of leaveTypeIds. A duplicate id adds its type
                    // twice. A type with none of daily, hourly or shift enabled is dropped.
                    for (String id : leaveTypeIds)
                        for (LeaveType allowed : (List<LeaveType>) t.leaveTypes)
                            if (id.equals(allowed.id) && (allowed.dailyEnabled || allowed.hourlyEnabled || allowed.shiftEnabled))
                                selected.add(allowed);
                    t.onListsLoaded();
                } else {
                    // An empty id list counts as a load error and leaves the create screen.
                    Toast.makeText(t.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    t.hideProgress();
                    t.getActivity().onBackPressed();
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onItemSelected(int i, LeaveDurationInfo info) {
    }

    @Override
    public void onListSelected(List list) {
    }

    @Override
    public void onSelectionCleared(ArrayList list) {
    }

    @Override
    public void onSelectionChanged(ArrayList list) {
    }

    @Override
    public void onFlowItemsChanged(ArrayList items) {
    }

    @Override
    public void onSubItemsLoaded(List list) {
    }

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void showApprover(LeaveRemainingData remainingData) {
        switch (kind) {
            case 1 -> {
                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                t.remainingData = remainingData;
                t.updateRemaining();
                // When a shift-based request is being restored, the shifts are recalculated and
                // progress is not hidden on this branch.
                if (t.isRestoring && t.leaveRequest.durationType == LeaveDurationType.SHIFT_BASE.getValue())
                    t.calculateShifts(t.shiftCount, false);
                else if (t.isLoadingFinished())
                    t.hideProgress();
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
                if (t.attachmentView.getFileAdapter() != null && t.attachmentView.getFileAdapter().getItemCount() > 0) {
                    List attachments = t.attachmentView.getFileAdapter().files;

                    // Attachments are uploaded first; the request is sent from the upload callback.
                    AttachmentInfo attachmentInfo = t.attachmentInfo;
                    FileToken fileToken;
                    String token;
                    // The token is null when there is no attachment info or it has no file token.
                    // The uploader still gets called with that null.
                    if (attachmentInfo != null && (fileToken = (FileToken) attachmentInfo.fileToken) != null) {
                        token = fileToken.getValue();
                    } else {
                        token = null;
                    }
                    AttachmentUploader.upload(22, t.getActivity(), new FragmentResultCallback(0, this), attachments, token);
                } else {
                    FragmentActivity activity = t.requireActivity();
                    new LeaveRequestTask(t.leaveRequest, activity, activity, t.leaveCallback, 1).start();
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void showAttachments(ArrayList<LeaveType> attachmentsList) {
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                // The list is stored even when it is empty, before the error path runs.
                t.leaveTypes = attachmentsList;

                if (!attachmentsList.isEmpty()) {
                    if (t.getActivity() != null) {
                        new LeaveConfigCallback(t.getActivity(), t.getActivity(), t.leaveCallback, 2).start();
                    }
                } else {
                    Toast.makeText(t.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                    t.hideProgress();
                    t.getActivity().onBackPressed();
                }
            }
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                f.leaveTypes = attachmentsList;

                if (!attachmentsList.isEmpty()) {
                    FragmentActivity activity = f.getActivity();
                    LeaveCallback resultCallback = f.resultCallback;
                    // Use the cached leave statuses when they are complete, otherwise load them.
                    Object statuses = null;
                    if (activity != null) {
                        // TextUtils.isEmpty(null) is always true, so the default shared
                        // preferences are always read here.
                        String json = (TextUtils.isEmpty(null)
                                ? PreferenceManager.getDefaultSharedPreferences(activity)
                                : activity.getSharedPreferences((String) null, 0))
                                .getString("key_leave_status", null);
                        if (json != null) {
                            try {
                                // A malformed cached entry is ignored and statuses stays null.
                                statuses = new JsonParser().parse(LeaveStatusModel[].class, json);
                            } catch (JsonException ignored) {
                            }
                        }
                    }
                    ArrayList statusList = ListUtils.toList((LeaveStatusModel[]) statuses);
                    // The cache counts as complete only if its first entry has a title. Otherwise
                    // the statuses are reloaded with config request 1.
                    if (!ListUtils.isEmpty(statusList) && ((LeaveStatus) statusList.get(0)).title != null) {
                        // On a cache hit the next step runs synchronously on the same callback
                        // instead of after a network round trip.
                        resultCallback.showReceivers(statusList);
                    } else {
                        new LeaveConfigCallback(activity, activity, resultCallback, 1).start();
                    }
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
    public void showLeaveTypes(List<LeaveReceiver> leaveTypes) {
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                ArrayList<LeaveReceiver> selected = t.receivers;
                selected.clear();
                for (LeaveReceiver receiver : leaveTypes) {
                    // Only receivers with bit 0 of flags set are kept, and their order is
                    // unchanged.
                    if ((receiver.flags & 1) == 1)
                        selected.add(receiver);
                }
                t.setupReceivers();
                t.onListsLoaded();
            }
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                f.receivers = leaveTypes;

                FragmentActivity activity = f.getActivity();
                LeaveCallback resultCallback = f.resultCallback;
                // Use the cached leave states when they are complete, otherwise load them.
                Object states = null;
                if (activity != null) {
                    String json = (TextUtils.isEmpty(null)
                            ? PreferenceManager.getDefaultSharedPreferences(activity)
                            : activity.getSharedPreferences((String) null, 0))
                            .getString("key_leave_states", null);
                    if (json != null) {
                        try {
                            states = new JsonParser().parse(LeaveStateModel[].class, json);
                        } catch (JsonException ignored) {
                        }
                    }
                }
                ArrayList stateList = ListUtils.toList((LeaveStateModel[]) states);
                // Same completeness rule as for statuses: a first state without a title forces a
                // reload with config request 0.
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

                t.shiftCount = balance;

                // The plural form is chosen by shiftCount, which is also the number shown.
                t.shiftCountTextView.setText(t.getResources().getQuantityString(R.plurals.shift, t.shiftCount, t.shiftCount));
                t.updateShiftInfo(durationInfo.recordedAt);
                t.hideProgress();
            }
            default -> {
            }
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // This runs after a successful send on the create screen. The last selections are
        // persisted before the activity finishes.
        switch (kind) {
            case 1 -> {

                LeaveCreateFragment t = (LeaveCreateFragment) owner;
                if (t.getActivity() == null)
                    return;

                if (t.getActivity() != null) {
                    new SettingsStore("client_config", 10).putObject(t.getActivity(), "key_last_selected_leave_type", t.leaveRequest.leaveType);
                    // selectedDurationTypeIndex and selectedSendTypeIndex must be valid indexes
                    // into their lists, or get() throws.
                    new SettingsStore("client_config", 10).putObject(t.getActivity(), "key_last_selected_leave_duration_type", t.durationTypes.get(t.selectedDurationTypeIndex));
                    Context context = t.getActivity();
                    int value = ((LeaveSendType) t.sendTypes.get(t.selectedSendTypeIndex)).getValue();
                    if (context != null) {
                        (TextUtils.isEmpty("client_config")
                                ? PreferenceManager.getDefaultSharedPreferences(context)
                                : context.getSharedPreferences("client_config", 0)).edit()
                                .putInt("key_last_selected_leave_send_type", value).commit();
                    }
                    new SettingsStore("client_config", 10).putObject(t.getActivity(), "key_last_selected_leave_receiver", t.leaveRequest.receiver);
                }

                Toast.makeText(t.getActivity(), R.string.fragment_leave_create__operation_successful, Toast.LENGTH_SHORT).show();

                t.hideProgress();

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
                    // A group is kept only if every bit of its type is set in the mask. With mask
                    // 6 (binary 110), types 2, 4 and 6 are kept, while 1 and 3 are dropped because
                    // 6 & 3 = 2. Type 0 always passes.
                    int selectableStateIds = f.leave.selectableStateIds;
                    ArrayList<ReceiverGroup> selectables = new ArrayList<>();
                    for (ReceiverGroup item : passedFlow)
                        if ((selectableStateIds & item.type) == item.type)
                            selectables.add(item);
                    f.decisionItems = selectables;
                    // The reply chain starts at index 0, and the request code doubles as the index
                    // that comes back to showItemRequest.
                    new LeaveReplyLoader(f.getActivity(), ((ReceiverGroup) f.decisionItems.get(0)).type, f.getActivity(), f.resultCallback, 0).start();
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

                new LeaveRequestTask(t.leaveRequest, t.getActivity(), t.getActivity(), t.leaveCallback, 2).start();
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
                t.remainingTextView.setText(t.getRemainingText(t.getActivity()));
            }
            default -> {
            }
        }
    }

    @Override
    public void onRemainingCleared(LeaveRemaining remaining) {
    }

    @Override
    public void showLoadingStarted() {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;
                LeaveRequestDraft2 request = new LeaveRequestDraft2();
                request.comment = f.commentEditText.getText().toString();
                request.status = f.leave.encFlowId;
                // requesterId stays null when the leave has no passed flow.
                request.requesterId = f.leave.passedFlow != null ? ((PassedFlowItem) androidx.datastore.preferences.protobuf.f_2.i(1, f.leave.passedFlow)).label : null;
                request.requestId = f.leave.encLeaveId;
                request.requestTitle = f.leave.personnelFullName;
                request.requesterName = f.leave.encRegistrarStaffId;
                // The decision sent is the type of the selected decision item, so
                // selectedDecisionIndex must index decisionItems.
                request.flags = ((ReceiverGroup) f.decisionItems.get(f.selectedDecisionIndex)).type;

                request.attachments = f.getReceivers(false);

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

                new LeaveRequestTask(t.leaveRequest, t.getActivity(), t.getActivity(), t.leaveCallback, 3).start();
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
                f.leaveType = LeaveDetailFragment.findLeaveType(f);

                // Same branching as showLeaveAlert: receivers are loaded only when a decision is
                // possible.
                if (f.leave.selectableStateIds != 0) {
                    Application application = f.getActivity().getApplication();
                    LeaveDetail leave = f.leave;
                    LeaveReceiver.loadReceivers(5, f.leaveType.encId, leave.encFlowId, application, f.resultCallback, leave.encOwnerId);
                } else {
                    LeaveDetailFragment.fetchFlowDetails(f);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Same ending as showRefresh, but without storing the chosen receivers.
     */
    @Override
    public void onLeaveDenied() {
        switch (kind) {
            case 2 -> {

                LeaveDetailFragment f = (LeaveDetailFragment) owner;
                if (f.getActivity() == null)
                    return;

                Toast.makeText(f.getActivity(), R.string.fragment_leave_detail__successful_final_decide, Toast.LENGTH_SHORT).show();

                if (f.getActivity() != null) {
                    f.hideProgress();
                    if (f.listener != null && f.getActivity() != null) {
                        ((MainActivity) f.listener).onDecisionSubmitted();
                    }
                }
            }
            default -> {
            }
        }
    }
}
