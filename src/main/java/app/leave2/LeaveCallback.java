/*
 * Routes results of the leave tasks back to a fragment picked by action: 0 is
 * LeaveCreateFragment2, 1 is LeaveDetailFragment, and 2 is WorkflowLeaveReplyFragment, the type
 * onExceptionOccurred also assumes for any other action. Most LeaveView methods here are empty,
 * and a handled method ignores actions it has no case for. For the create form, onTypesLoaded
 * keeps the types in pendingList and starts LeaveTypesLoader, showStates narrows pendingList into
 * leaveTypes and starts LeaveState.load, and onItemsLoaded stores the states and calls
 * populateViews. The submit methods each start LeaveSubmitTask or ItemRequestTask with their own
 * request code.
 */
package app.leave2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.attachment.BaseLifecycleFragment;
import app.file.AttachmentUploadable;
import app.model.SettingsStore;
import app.network.handler.FileToken;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.itemrequest.ListState;
import com.jaltetec.didgah.ess.leave.model.LeaveRemaining;

import leave.FragmentResultCallback;
import leave.LeaveDetail;
import leave.LeaveDurationInfo;
import leave.LeaveDurationType;
import leave.LeaveRemainingData;
import leave.LeaveRequestState;
import leave.LeaveView;
import logging.AppLogger;
import error.ErrorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LeaveCallback implements LeaveView
{
	/**
	 * target is cast to the fragment type chosen by action inside each case, so a target of
	 * another type throws ClassCastException at that cast.
	 */
	public final BaseLifecycleFragment target;
	public final int action;

	public LeaveCallback(BaseLifecycleFragment target, int action)
	{
		this.action = action;
		this.target = target;
	}

	public final void onDetached()
	{
	}

	public final void onResumed()
	{
	}

	@Override
	public void showBalance(int shiftCount, LeaveDurationInfo duration)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				if(createFragment.E() != null)
				{
					createFragment.shiftCount = shiftCount;
					createFragment.duration = duration;
					TextView view = createFragment.shiftCountEditText;
					Resources resources = createFragment.L();
					shiftCount = createFragment.shiftCount;
					// getQuantityString picks the plural form by shiftCount and also passes it as
					// the format argument, so counts 1 and 5 can get different wordings.
					view.setText(resources.getQuantityString(R.plurals.shift, shiftCount, Integer.valueOf(shiftCount)));
					// The end date is moved to duration.realEndDate before the progress dialog is
					// closed.
					createFragment.updateEndDate(createFragment.duration.realEndDate);
					createFragment.dismissProgressDialog();
				}
				break;
		}
	}

	public final void onCleared()
	{
	}

	public final void onApproversChanged(List list)
	{
	}

	@Override
	public final void showAttachments(ArrayList list)
	{
	}

	@Override
	public void showStates(List list)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				// Despite its name this is the fragment's leaveTypes; it is cleared first, so each
				// call rebuilds the list from scratch.
				ArrayList approvers = createFragment.leaveTypes;
				approvers.clear();
				if(!list.isEmpty())
				{
					Iterator stateIterator = list.iterator();
					while(stateIterator.hasNext())
					{
						String stateString = (String) stateIterator.next();
						Iterator typeIterator = createFragment.pendingList.iterator();
						while(typeIterator.hasNext())
						{
							LeaveType leaveType = (LeaveType) typeIterator.next();
							// A pending type is added once for each id in list that equals its
							// leaveTypeId, and only if daily, hourly or shift-based use is
							// available; an id listed twice adds the type twice, and the order
							// follows list.
							if(stateString.equals(leaveType.leaveTypeId) && (leaveType.dailyAvailable || leaveType.hourlyAvailable || leaveType.shiftBaseAvailable))
							{
								approvers.add(leaveType);
							}
						}
					}
					// The workflow states load with code 30 even if no pending type matched; only
					// an empty list shows the load error instead.
					if(createFragment.E() != null)
					{
						LeaveState.load(30, createFragment.E(), createFragment.taskCallback);
					}
				}
				else
				{
					createFragment.showLoadError();
				}
				break;
		}
	}

	@Override
	public void onLeaveDenied()
	{
		switch(this.action)
		{
			case 1:
				LeaveDetailFragment detailFragment = (LeaveDetailFragment) this.target;
				if(detailFragment.E() != null)
				{
					Toast.makeText(detailFragment.E(), R.string.fragment_leave_detail__successful_final_decide, Toast.LENGTH_SHORT).show();
					detailFragment.onDecideFinished(true);
				}
				break;
		}
	}

	public final void onErrorReceived(WorkflowConnectionListener connectionListener)
	{
	}

	public final void onStateRestored(WorkflowLeaveReply reply)
	{
	}

	public final void onBindState(WorkflowLeaveReply reply)
	{
	}

	public final void onCancelled()
	{
	}

	public final void onRequestFailed(WorkflowLeaveInfo info)
	{
	}

	public final void onStatusChanged(WorkflowLeaveInfo info)
	{
	}

	public void onTypesLoaded(ArrayList types)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				// pendingList is set before the emptiness and E() checks, so the types are kept
				// even when the load does not go on.
				createFragment.pendingList = types;
				if(!types.isEmpty())
				{
					if(createFragment.E() != null)
					{
						FragmentActivity activity = createFragment.E();
						new LeaveTypesLoader(activity, activity, createFragment.taskCallback, 1).start();
					}
				}
				else
				{
					createFragment.showLoadError();
				}
				break;
			case 1:
				LeaveDetailFragment detailFragment = (LeaveDetailFragment) this.target;
				LeaveCallback callback = detailFragment.alertCallback;
				if(detailFragment.E() != null)
				{
					detailFragment.receiverList = types;
					if(!types.isEmpty())
					{
						String entityType = detailFragment.referenceEntityType;
						// A null entityType, "Leave" or "LeaveRequestWorkflowUseCase" loads the
						// leave with mode 0; "LeaveRequestFlow" and "LeaveRequestCCFlow" use mode
						// 1; any other non-null type starts no loader.
						if(entityType != null && !entityType.equals("Leave") && !entityType.equals("LeaveRequestWorkflowUseCase"))
						{
							if(entityType.equals("LeaveRequestFlow") || entityType.equals("LeaveRequestCCFlow"))
							{
								FragmentActivity activity = detailFragment.E();
								String leaveGuid = detailFragment.leaveGuid;
								new LeaveInfoLoader(activity, leaveGuid, activity, callback, 1).start();
							}
						}
						else
						{
							FragmentActivity activity = detailFragment.E();
							String leaveGuid = detailFragment.leaveGuid;
							new LeaveInfoLoader(activity, leaveGuid, activity, callback, 0).start();
						}
					}
					else
					{
						// An empty receiver list shows error_loading and closes the detail.
						if(detailFragment.E() != null)
						{
							Toast.makeText(detailFragment.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
						}
						detailFragment.closeDetail();
					}
				}
				break;
		}
	}

	@Override
	public final void showItemRequest(int action, ListState listState)
	{
	}

	@Override
	public void showApprover(LeaveRemainingData remainingFormatter)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				createFragment.remainingFormatter = remainingFormatter;
				createFragment.bindRemainingInfo();
				if(createFragment.isDateValid && createFragment.requestData.durationType == LeaveDurationType.SHIFT_BASE.getValue())
				{
					createFragment.onShiftCountChanged(createFragment.shiftCount, false);
					break;
				}
				if(createFragment.isProgressDialogShowing())
				{
					createFragment.dismissProgressDialog();
				}
				break;
		}
	}

	@Override
	public void showRemaining(LeaveRemaining remaining)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				if(createFragment.E() != null)
				{
					createFragment.leaveRemaining = remaining;
					createFragment.durationText.setText(createFragment.getDurationText(createFragment.E()));
				}
				break;
		}
	}

	@Override
	public void showLeaveTypes(List list)
	{
		switch(this.action)
		{
			case 2:
				WorkflowLeaveReplyFragment replyFragment = (WorkflowLeaveReplyFragment) this.target;
				replyFragment.allReceiverItems = list;
				replyFragment.filterReceivers();
				replyFragment.showReceivers();
				break;
		}
	}

	public final void onDismissed()
	{
	}

	public void onItemsLoaded(ArrayList items)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 cardsFragment = (LeaveCreateFragment2) this.target;
				// The create form has no emptiness or E() check here: items is stored and
				// populateViews runs for every result.
				cardsFragment.workflowStateSource = items;
				cardsFragment.populateViews();
				break;
			case 1:
				LeaveDetailFragment detailFragment = (LeaveDetailFragment) this.target;
				if(detailFragment.E() != null)
				{
					detailFragment.leaveStates = items;
					if(!items.isEmpty())
					{
						// Keeps each loaded state whose guid appears in
						// leave.selectableStateGuids, in the order of those guids; a guid with no
						// matching state is skipped, and a duplicate guid adds its state twice.
						List itemList = detailFragment.leave.selectableStateGuids;
						ArrayList stateList = new ArrayList();
						Iterator stateIterator = itemList.iterator();
						while(stateIterator.hasNext())
						{
							String stateGuid = (String) stateIterator.next();
							Iterator itemIterator = items.iterator();
							while(itemIterator.hasNext())
							{
								LeaveState state = (LeaveState) itemIterator.next();
								if(stateGuid.equals(state.guid))
								{
									stateList.add(state);
								}
							}
						}
						detailFragment.leaveStateItems = stateList;
						if(detailFragment.E() != null)
						{
							// The alert is loaded only for a non-empty alertId with one of the
							// three flow entity types; populateDetail runs in every case.
							if(!TextUtils.isEmpty(detailFragment.alertId) && !TextUtils.isEmpty(detailFragment.referenceEntityType) && (detailFragment.referenceEntityType.equals("LeaveRequestFlow") || detailFragment.referenceEntityType.equals("LeaveRequestCCFlow") || detailFragment.referenceEntityType.equals("LeaveRequestWorkflowUseCase")))
							{
								FragmentActivity activity = detailFragment.E();
								LeaveCallback callback = detailFragment.alertCallback;
								String alertId = detailFragment.alertId;
								new LeaveInfoLoader(activity, callback, alertId, activity).start();
							}
							detailFragment.populateDetail();
						}
					}
					else
					{
						Toast.makeText(detailFragment.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
						detailFragment.closeDetail();
					}
				}
				break;
		}
	}

	public final void onDetailChanged(LeaveRemainingData remainingData)
	{
	}

	@Override
	public final void showLeaveDetail(LeaveDetail detail)
	{
	}

	@Override
	public final void showLeaveAlert(LeaveDetail detail)
	{
	}

	public final void onShiftChanged(int shiftCount, LeaveDurationInfo durationInfo)
	{
	}

	@Override
	public final void showPassedFlow(ArrayList files)
	{
	}

	public final void onListChanged(ArrayList itemList)
	{
	}

	@Override
	public final void showReceivers(ArrayList itemList)
	{
	}

	public final void onFilesChanged(ArrayList fileList)
	{
	}

	public final void onListUpdated(List receivers)
	{
	}

	@Override
	public final void onExceptionOccurred(int requestId, ErrorInfo exception)
	{
		int action = this.action;
		BaseLifecycleFragment target = this.target;
		switch(action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) target;
				createFragment.dismissProgressDialog();
				// The tag names the callback and the request id; request 7 gives
				// "j$LeaveCallback().onExceptionOccurred():7".
				createFragment.statusLoader.showError(createFragment.E(), exception, "j$LeaveCallback().onExceptionOccurred():" + requestId);
				return;
			case 1:
				LeaveDetailFragment detailFragment = (LeaveDetailFragment) target;
				// Failures of request 8 are only logged, not shown to the user
				if(requestId == 8)
				{
					AppLogger.getInstance().logError("LeaveDetailFragment$LeaveCallback.onExceptionOccurred():" + requestId, exception);
				}
				else
				{
					detailFragment.hideProgress();
					detailFragment.loadCallback.showError(detailFragment.E(), exception, "LeaveDetailFragment$LeaveCallback.onExceptionOccurred():" + requestId);
				}
				return;
			default:
				WorkflowLeaveReplyFragment replyFragment = (WorkflowLeaveReplyFragment) target;
				androidx.fragment.app.o_2 progressDialog = replyFragment.progressDialog;
				// Any exception from G0 is ignored, so the error below is still shown when closing
				// the dialog fails.
				if(progressDialog != null)
				{
					try
					{
						progressDialog.G0(false, false);
					}
					catch(Exception ignored)
					{
					}
				}
				replyFragment.stateList.showError(replyFragment.E(), exception, "WorkflowLeaveReplyFragment$LeaveCallback.onExceptionOccurred():" + requestId);
				return;
		}
	}

	public final void onRemainingChanged(LeaveRemaining remaining)
	{
	}

	@Override
	public void showEmptyState()
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				if(createFragment.E() != null)
				{
					// When b() on the file adapter returns more than 0, the files are uploaded
					// first with code 22, with a FragmentResultCallback of action 2 wrapping this
					// callback; otherwise requestData is submitted at once with LeaveSubmitTask
					// code 0.
					if(createFragment.attachmentRecyclerView.getFileAdapter() != null && createFragment.attachmentRecyclerView.getFileAdapter().b() > 0)
					{
						FragmentActivity activity = createFragment.E();
						FragmentResultCallback callback = new FragmentResultCallback(2, this);
						List items = createFragment.attachmentRecyclerView.getFileAdapter().files;
						WorkflowConnectionListener connectionListener = createFragment.userCalendar;
						String token = null;
						// The upload token comes from userCalendar's fileToken; with no listener
						// or no token, null is passed.
						if(connectionListener != null)
						{
							FileToken fileToken = (FileToken) connectionListener.fileToken;
							if(fileToken != null)
							{
								token = fileToken.getAttachmentToken();
							}
						}
						AttachmentUploadable.startUpload(22, activity, callback, items, token);
					}
					else
					{
						LeaveRequest request = createFragment.requestData;
						// This branch takes the activity from t0() rather than E().
						FragmentActivity activity = createFragment.t0();
						LeaveCallback callback = createFragment.taskCallback;
						request.getClass();
						new LeaveSubmitTask(request, activity, activity, callback, 0).start();
					}
				}
				break;
		}
	}

	public final void onSaveStarted()
	{
	}

	@Override
	public void showPrintable()
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				if(createFragment.E() != null)
				{
					// Submits with code 1, the same call ConfirmDialogListener makes for its
					// action 0, but no progress dialog is shown here.
					LeaveRequest request = createFragment.requestData;
					FragmentActivity activity = createFragment.E();
					LeaveCallback callback = createFragment.taskCallback;
					request.getClass();
					new LeaveSubmitTask(request, activity, activity, callback, 1).start();
				}
				break;
		}
	}

	@Override
	public void hideProgress()
	{
		switch(this.action)
		{
			case 0:
				// The request was saved after the user confirmed using next year's remaining; it
				// goes on to the resume request as after the other confirmations.
				showLoadingFinished();
				break;
			case 2:
				WorkflowLeaveReplyFragment replyFragment = (WorkflowLeaveReplyFragment) this.target;
				if(replyFragment.E() != null)
				{
					Bundle input = new Bundle();
					// receivers is cast to Serializable for the bundle, so a list type that is not
					// Serializable throws ClassCastException here.
					input.putSerializable("key_selected_leave_receivers_card", (Serializable) replyFragment.receivers);
					Toast.makeText(replyFragment.E(), R.string.fragment_workflow_leave_reply__operation_successful, Toast.LENGTH_SHORT).show();
					androidx.fragment.app.o_2 progressDialog = replyFragment.progressDialog;
					if(progressDialog != null)
					{
						try
						{
							progressDialog.G0(false, false);
						}
						catch(Exception ignored)
						{
						}
					}
					// The chosen receivers go back to the caller, then
					// the activity finishes.
					replyFragment.E().setResult(Activity.RESULT_OK, new Intent().putExtras(input));
					replyFragment.E().finish();
				}
				break;
		}
	}

	@Override
	public void showAlert()
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 fragment = (LeaveCreateFragment2) this.target;
				if(fragment.E() != null)
				{
					// Sends the DTO with code 7 as ConfirmDialogListener's action 1 does, without
					// showing the progress dialog.
					LeaveRequestState requestState = fragment.requestData.toRequestDto();
					FragmentActivity activity = fragment.E();
					LeaveCallback callback = fragment.taskCallback;
					new ItemRequestTask(requestState, activity, activity, callback, 7).start();
				}
				break;
		}
	}

	@Override
	public void showLoadingFinished()
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.target;
				if(createFragment.E() != null)
				{
					// Submits with code 3; hideProgress for action 0 also ends up here.
					LeaveRequest request = createFragment.requestData;
					FragmentActivity activity = createFragment.E();
					LeaveCallback callback = createFragment.taskCallback;
					request.getClass();
					new LeaveSubmitTask(request, activity, activity, callback, 3).start();
				}
				break;
		}
	}

	@Override
	public void showRefresh()
	{
		switch(this.action)
		{
			case 1:
				LeaveDetailFragment detailFragment = (LeaveDetailFragment) this.target;
				if(detailFragment.E() != null)
				{
					if(detailFragment.E() != null)
					{
						FragmentActivity activity = detailFragment.E();
						List selectedReceivers = detailFragment.selectedReceivers;
						// The chosen receivers are stored in the client_config SettingsStore under
						// the last-selected key before the success toast and
						// onDecideFinished(true).
						new SettingsStore("client_config", 10).putObject(activity, "key_last_selected_request_leave_reply_receiver_cards", selectedReceivers);
					}
					Toast.makeText(detailFragment.E(), R.string.fragment_leave_detail__successful_final_decide, Toast.LENGTH_SHORT).show();
					detailFragment.onDecideFinished(true);
				}
				return;
			case 2:
				WorkflowLeaveReplyFragment replyFragment = (WorkflowLeaveReplyFragment) this.target;
				if(replyFragment.E() != null)
				{
					// Same result-and-finish steps as hideProgress for action 2: the receivers go
					// back in the result intent and the activity finishes.
					Bundle input = new Bundle();
					input.putSerializable("key_selected_leave_receivers_card", (Serializable) replyFragment.receivers);
					Toast.makeText(replyFragment.E(), R.string.fragment_workflow_leave_reply__operation_successful, Toast.LENGTH_SHORT).show();
					androidx.fragment.app.o_2 progressDialog = replyFragment.progressDialog;
					if(progressDialog != null)
					{
						try
						{
							progressDialog.G0(false, false);
						}
						catch(Exception ignored)
						{
						}
					}
					replyFragment.E().setResult(Activity.RESULT_OK, new Intent().putExtras(input));
					replyFragment.E().finish();
				}
		}
	}

	public final void onPaused()
	{
	}

	public final void onStarted()
	{
	}

	@Override
	public void showLoadingStarted()
	{
		switch(this.action)
		{
			case 1:
				LeaveDetailFragment detailFragment = (LeaveDetailFragment) this.target;
				if(detailFragment.E() != null)
				{
					// The detail screen sends decideModel through ItemRequestTask with code 24;
					// other actions do nothing.
					FragmentActivity activity = detailFragment.E();
					LeaveDecisionBuilder decideModel = detailFragment.decideModel;
					LeaveCallback callback = detailFragment.alertCallback;
					new ItemRequestTask(activity, activity, decideModel, callback, 24).start();
				}
				return;
		}
	}
}
