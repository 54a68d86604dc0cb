/*
 * Carries out a confirmed dialog choice for the LeaveCreateFragment2 held as the handler's target.
 * Action 0 submits requestData with LeaveSubmitTask code 1, action 1 sends its toRequestDto()
 * through ItemRequestTask code 7, and any other action starts ApiRequestTask code 29. Each case
 * does nothing when E() returns null; otherwise the task reports to the fragment's taskCallback
 * and the progress dialog is shown right after start().
 */
package app.leave2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import dialog.ServerErrorHandler;
import app.jalterel.ApiRequestTask;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;

import leave.LeaveRequestState;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	public final ServerErrorHandler holder;
	public final int action;

	public ConfirmDialogListener(ServerErrorHandler holder, int action)
	{
		this.action = action;
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(this.action)
		{
			case 0:
				// target is cast without a check, so a handler whose target is not a
				// LeaveCreateFragment2 throws ClassCastException here.
				LeaveCreateFragment2 createFragment = (LeaveCreateFragment2) this.holder.target;
				if(createFragment.E() != null)
				{
					LeaveRequest request = createFragment.requestData;
					FragmentActivity activity = createFragment.E();
					LeaveCallback callback = createFragment.taskCallback;
					// getClass() is called only for its effect: a null requestData throws a
					// NullPointerException here, before any task is built.
					request.getClass();
					new LeaveSubmitTask(request, activity, activity, callback, 1).start();
					createFragment.showProgressDialog();
				}
				break;
			case 1:
				createFragment = (LeaveCreateFragment2) this.holder.target;
				if(createFragment.E() != null)
				{
					LeaveRequestState requestState = createFragment.requestData.toRequestDto();
					FragmentActivity activity = createFragment.E();
					LeaveCallback callback = createFragment.taskCallback;
					new ItemRequestTask(requestState, activity, activity, callback, 7).start();
					createFragment.showProgressDialog();
				}
				break;
			default:
				createFragment = (LeaveCreateFragment2) this.holder.target;
				if(createFragment.E() != null)
				{
					LeaveRequest request = createFragment.requestData;
					FragmentActivity activity = createFragment.E();
					LeaveCallback callback = createFragment.taskCallback;
					request.getClass();
					new ApiRequestTask(request, activity, activity, callback, 29).start();
					createFragment.showProgressDialog();
				}
		}
	}
}
