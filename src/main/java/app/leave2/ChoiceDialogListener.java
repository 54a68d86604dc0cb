/*
 * Handles a pick in a single-choice list of the leave form: action 0 is the leave-type list and
 * any other action is the workflow-state list. A leave type is kept only when the fragment's
 * buildDurationTypes() returns true; otherwise a toast is shown, the dialog stays open and the
 * previous type is put back. A state pick stores that state's guid in requestData and shows its
 * caption.
 */
package app.leave2;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener
{
	public final LeaveCreateFragment2 owner;
	public final int action;

	public ChoiceDialogListener(LeaveCreateFragment2 createFragment, int action)
	{
		this.action = action;
		this.owner = createFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(this.action)
		{
			case 0:
				LeaveCreateFragment2 createFragment = this.owner;
				ArrayList leaveTypes = createFragment.leaveTypes;
				if(createFragment.E() != null)
				{
					int previous = createFragment.selectedLeaveTypeIndex;
					// The pick is written into the fragment before buildDurationTypes() runs, so
					// that call judges the new type; previous keeps the index to roll back to if
					// it is rejected.
					createFragment.selectedLeaveTypeIndex = which;
					createFragment.requestData.leaveType = (LeaveType) leaveTypes.get(which);
					if(createFragment.buildDurationTypes())
					{
						createFragment.leaveTypeText.setText(createFragment.requestData.leaveType.title);
						createFragment.prepareLeaveDurationType2();
						createFragment.loadLeaveTypes(true);
						dialog.dismiss();
					}
					else
					{
						Toast.makeText(createFragment.E(), R.string.fragment_leave_create__unacceptable_leave_type, Toast.LENGTH_SHORT).show();
						createFragment.selectedLeaveTypeIndex = previous;
						createFragment.requestData.leaveType = (LeaveType) leaveTypes.get(previous);
						createFragment.buildDurationTypes();
					}
				}
				break;
			default:
				createFragment = this.owner;
				createFragment.selectedWorkflowIndex = which;
				LeaveRequest request = createFragment.requestData;
				ArrayList workflowStates = createFragment.workflowStates;
				request.stateGuid = ((LeaveState) workflowStates.get(which)).guid;
				createFragment.leaveStateText.setText(((LeaveState) workflowStates.get(createFragment.selectedWorkflowIndex)).caption);
				dialog.dismiss();
				break;
		}
	}
}
