/*
 * Turns taps on the leave form's fields into pickers: date and time dialogs seeded from the
 * request's startDate or endDate, single-choice lists of workflow states and leave types, and an
 * attachment sheet. Any other action opens the fragment's shift-count dialog. The date and time
 * pickers get the LeaveCreateFragment2 itself as their first argument, while the two lists report
 * picks through ChoiceDialogListener, which writes them back into the same fragment.
 */
package app.leave2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;
import com.jaltetec.didgah.ess.R;

import app.attachment.AddFileBottomSheet;
import app.dispatch.TimePickerDialog;
import calendar.DateSymbols;
import datepicker.DatePickerDialog;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each action code opens one form control. Every case except the default first checks that E() is
 * not null, because the dialogs are shown through E().getSupportFragmentManager() and the choosers are built on E().
 */
public final class FormClickListener implements View.OnClickListener
{
	public final int action;
	public final LeaveCreateFragment2 owner;

	public FormClickListener(LeaveCreateFragment2 createFragment, int action)
	{
		this.action = action;
		this.owner = createFragment;
	}

	@Override
	public final void onClick(View view)
	{
		int action = this.action;
		int index = 0;
		LeaveCreateFragment2 createFragment = this.owner;
		switch(action)
		{
			case 0:
				if(createFragment.E() != null)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(createFragment.requestData.endDate);
					// The end-time picker starts at the hour and minute of requestData.endDate as
					// read by Calendar.getInstance() in the default time zone; an endDate at 14:30
					// local time opens with 14 and 30.
					TimePickerDialog timePicker = TimePickerDialog.newInstance(createFragment, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new DateSymbols());
					timePicker.J0(createFragment.E().getSupportFragmentManager(), "end_time_picker_dialog_tag");
					timePicker.okText = createFragment.N(R.string.date_time_picker_dialog__ok);
					timePicker.cancelText = createFragment.N(R.string.date_time_picker_dialog__cancel);
				}
				return;
			case 1:
				ArrayList workflowStates = createFragment.workflowStates;
				if(createFragment.E() != null)
				{
					// Captions are copied in list order, so row i of the dialog is index i of
					// workflowStates, which ChoiceDialogListener then reads directly with the
					// chosen position.
					String[] names = new String[workflowStates.size()];
					while(index < workflowStates.size())
					{
						names[index] = ((LeaveState) workflowStates.get(index)).caption;
						index++;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(createFragment.E());
					// selectedWorkflowIndex is the preselected row; setSingleChoiceItems shows no
					// row checked when it is -1.
					builder.setSingleChoiceItems(names, createFragment.selectedWorkflowIndex, new ChoiceDialogListener(createFragment, 1));
					builder.show();
				}
				return;
			case 2:
				if(createFragment.E() != null)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(createFragment.requestData.startDate);
					// Calendar.MONTH is zero-based, so a startDate in March passes 2 as the month;
					// the day is DAY_OF_MONTH, from 1.
					DatePickerDialog datePicker = DatePickerDialog.newInstance(createFragment, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), createFragment.createCalendar());
					datePicker.J0(createFragment.E().getSupportFragmentManager(), "start_date_picker_dialog_tag");
					datePicker.okText = createFragment.N(R.string.date_time_picker_dialog__ok);
					datePicker.cancelText = createFragment.N(R.string.date_time_picker_dialog__cancel);
				}
				return;
			case 3:
				if(createFragment.E() != null)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(createFragment.requestData.endDate);
					// Same steps as the start-date picker, but seeded from endDate and tagged
					// end_date_picker_dialog_tag; both pickers get the same fragment as first
					// argument.
					DatePickerDialog datePicker = DatePickerDialog.newInstance(createFragment, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), createFragment.createCalendar());
					datePicker.J0(createFragment.E().getSupportFragmentManager(), "end_date_picker_dialog_tag");
					datePicker.okText = createFragment.N(R.string.date_time_picker_dialog__ok);
					datePicker.cancelText = createFragment.N(R.string.date_time_picker_dialog__cancel);
				}
				return;
			case 4:
				ArrayList leaveTypes = createFragment.leaveTypes;
				if(createFragment.E() != null)
				{
					// Titles are copied in leaveTypes order, so the position given to
					// ChoiceDialogListener with action 0 is the index into leaveTypes.
					String[] names = new String[leaveTypes.size()];
					int i = 0;
					while(i < leaveTypes.size())
					{
						names[i] = ((LeaveType) leaveTypes.get(i)).title;
						i++;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(createFragment.E());
					builder.setSingleChoiceItems(names, createFragment.selectedLeaveTypeIndex, new ChoiceDialogListener(createFragment, 0));
					builder.show();
				}
				return;
			case 5:
				if(createFragment.E() != null)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(createFragment.requestData.startDate);
					// The start-time picker reads hour and minute from startDate and uses the tag
					// time_picker_dialog_tag.
					TimePickerDialog timePicker = TimePickerDialog.newInstance(createFragment, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new DateSymbols());
					timePicker.J0(createFragment.E().getSupportFragmentManager(), "time_picker_dialog_tag");
					timePicker.okText = createFragment.N(R.string.date_time_picker_dialog__ok);
					timePicker.cancelText = createFragment.N(R.string.date_time_picker_dialog__cancel);
				}
				return;
			case 6:
				if(createFragment.E() != null)
				{
					if(createFragment.E() != null)
					{
						ListUtils.hideKeyboard(createFragment.E());
						AddFileBottomSheet bottomSheet = AddFileBottomSheet.create();
						bottomSheet.host = createFragment.actionListener;
						// The sheet is kept as attachmentHandler, and the extension lists below
						// are applied through that field after the sheet has been passed to J0.
						createFragment.attachmentHandler = bottomSheet;
						bottomSheet.J0(createFragment.E().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
						Configuration configuration = createFragment.personnelConfiguration;
						// With no personnelConfiguration or no fileTypeValidationInfo, no
						// extension lists are set on the sheet.
						if(configuration != null)
						{
							FileTypeValidationInfo fileTypeValidationInfo = configuration.fileTypeValidationInfo;
							if(fileTypeValidationInfo != null)
							{
								createFragment.attachmentHandler.setAllowedExtensions(fileTypeValidationInfo.validFileTypes);
								createFragment.attachmentHandler.setForbiddenExtensions(createFragment.personnelConfiguration.fileTypeValidationInfo.invalidFileTypes);
							}
						}
					}
				}
				return;
			default:
				// Every action other than 0 to 6 lands here, and this case calls
				// showShiftCountDialog without checking E().
				createFragment.showShiftCountDialog();
		}
	}
}
