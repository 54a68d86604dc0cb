/*
 * Handles taps on the leave create form, with one listener instance and a fixed kind per control.
 * Kind 0 and any unlisted kind open time pickers, 1 and 3 open date pickers, 2 and 4 open
 * single-choice dialogs for send type and leave type, 5 opens the add-attachment sheet, and 6
 * opens the shift count dialog. Pickers start from the draft's start or end timestamp and report
 * back to the fragment. The choice dialogs hand the selection to LeaveCreateDialogListener. Every
 * branch except 6 does nothing while the fragment has no activity.
 */
package leave;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import app.attachment.AddFileBottomSheet;
import datepicker.DatePickerDialog;
import app.dispatch.TimePickerDialog;
import util.ListUtils;
import calendar.DateSymbols;

import java.util.ArrayList;
import java.util.Calendar;

public final class LeaveCreateClickListener implements View.OnClickListener
{
    /**
     * Selects which control this instance serves. It is set once at construction.
     */
    public final int kind;
    public final LeaveCreateFragment fragment;

    public LeaveCreateClickListener(LeaveCreateFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:

                LeaveCreateFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    // Reads hour and minute of draft.startDate in the device's default time zone.
                    // For example, a start of 09:30 local time preselects 9 and 30.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(fragment.draft.startDate);

                    // The fragment is passed as the picker's listener, so the chosen time is
                    // delivered to LeaveCreateFragment.
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(fragment, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new DateSymbols());
                    timePickerDialog.show(fragment.getActivity().getSupportFragmentManager(), "time_picker_dialog_tag");
                    timePickerDialog.okText = (fragment.getString(R.string.date_time_picker_dialog__ok));
                    timePickerDialog.cancelText = (fragment.getString(R.string.date_time_picker_dialog__cancel));
                }

            return;

            case 1:

                LeaveCreateFragment fragment1 = this.fragment;
                if (fragment1.getActivity() != null) {

                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTimeInMillis(fragment1.draft.startDate);

                    // Month is passed as Calendar's zero-based value, so January is 0.
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(fragment1, calendar1.get(Calendar.YEAR),
                        calendar1.get(Calendar.MONTH),
                        calendar1.get(Calendar.DAY_OF_MONTH),
                        fragment1.createCalendar());

                    // The start picker uses this tag and the end picker in kind 3 uses
                    // end_date_picker_dialog_tag, so the two are registered under different names.
                    datePickerDialog.show(fragment1.getActivity().getSupportFragmentManager(), "start_date_picker_dialog_tag");
                    datePickerDialog.okText = (fragment1.getString(R.string.date_time_picker_dialog__ok));
                    datePickerDialog.cancelText = (fragment1.getString(R.string.date_time_picker_dialog__cancel));
                }

            return;

            case 2:

                LeaveCreateFragment fragment2 = this.fragment;

                final ArrayList sendTypes = fragment2.sendTypes;

                if (fragment2.getActivity() != null) {

                    // Labels are resolved from each LeaveSendType's string resource in list order.
                    // Index i in the dialog is therefore index i in sendTypes, which
                    // LeaveCreateDialogListener relies on to map which back.
                    final String[] items = new String[sendTypes.size()];

                    for (int i = 0; i < sendTypes.size(); i++) {
                        items[i] = fragment2.getString(((LeaveSendType) sendTypes.get(i)).getTitleResourceId());
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment2.getActivity());
                    // sendTypeIndex preselects the current choice. AlertDialog checks no item when
                    // given -1.
                    builder.setSingleChoiceItems(items, fragment2.sendTypeIndex, new LeaveCreateDialogListener(fragment2, 0));
                    builder.show();
                }

            return;

            case 3:

                LeaveCreateFragment fragment3 = this.fragment;
                if (fragment3.getActivity() != null) {

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(fragment3.draft.endDate);

                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(fragment3, calendar2.get(Calendar.YEAR),
                        calendar2.get(Calendar.MONTH),
                        calendar2.get(Calendar.DAY_OF_MONTH),
                        fragment3.createCalendar());

                    datePickerDialog.show(fragment3.getActivity().getSupportFragmentManager(), "end_date_picker_dialog_tag");
                    datePickerDialog.okText = (fragment3.getString(R.string.date_time_picker_dialog__ok));
                    datePickerDialog.cancelText = (fragment3.getString(R.string.date_time_picker_dialog__cancel));
                }

            return;

            case 4:

                LeaveCreateFragment fragment4 = this.fragment;

                final ArrayList leaveTypes = fragment4.leaveTypes;

                if (fragment4.getActivity() != null) {

                    final String[] items2 = new String[leaveTypes.size()];

                    for (int i = 0; i < leaveTypes.size(); i++) {
                        // Leave types use their title field directly instead of a resource. The
                        // order again matches leaveTypes for the listener.
                        items2[i] = (((LeaveTypeEntry) leaveTypes.get(i)).title);
                    }

                    AlertDialog.Builder selectLeaveTypeDialog = new AlertDialog.Builder(fragment4.getActivity());
                    // Listener kind 1 falls into the default branch of LeaveCreateDialogListener,
                    // which checks the chosen leave type and can roll it back.
                    selectLeaveTypeDialog.setSingleChoiceItems(items2, fragment4.leaveTypeIndex, new LeaveCreateDialogListener(fragment4, 1));
                    selectLeaveTypeDialog.show();

                }
            return;

            case 5:
                final LeaveCreateFragment fragment5 = this.fragment;

                if (fragment5.getActivity() != null && fragment5.getActivity() != null) {

                    // The keyboard is hidden before the sheet opens.
                    ListUtils.hideKeyboard(fragment5.getActivity());
                    // A new sheet is created on every tap and stored on the fragment. It gets the
                    // fragment's attachmentCallback as its host before it is shown.
                    fragment5.attachmentHandler = AddFileBottomSheet.create();
                    fragment5.attachmentHandler.host = fragment5.attachmentCallback;
                    fragment5.attachmentHandler.show(fragment5.getActivity().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");

                    // Extension filters are set only when both the personnel configuration and its
                    // validation info are non-null. Otherwise no filter is set here.
                    if (fragment5.personnelConfiguration != null) {
                        FileTypeValidationInfo fileTypeValidationInfo = fragment5.personnelConfiguration.fileTypeValidationInfo;
                        if (fileTypeValidationInfo != null) {
                            fragment5.attachmentHandler.setAllowedExtensions(fileTypeValidationInfo.validFileTypes);
                            fragment5.attachmentHandler.setForbiddenExtensions(fragment5.personnelConfiguration.fileTypeValidationInfo.invalidFileTypes);
                        }
                    }
                }

            return;

            case 6:

                // The shift count dialog checks for an activity itself.
                this.fragment.showShiftCountDialog();
            return;

            default:

                LeaveCreateFragment fragment6 = this.fragment;
                if (fragment6.getActivity() != null) {

                    Calendar calendar3 = Calendar.getInstance();
                    // The end time picker starts from draft.endDate, mirroring kind 0, which
                    // starts from the start date.
                    calendar3.setTimeInMillis(fragment6.draft.endDate);

                    TimePickerDialog endTimePickerDialog = TimePickerDialog.newInstance(fragment6, calendar3.get(Calendar.HOUR_OF_DAY), calendar3.get(Calendar.MINUTE), new DateSymbols());
                    endTimePickerDialog.show(fragment6.getActivity().getSupportFragmentManager(), "end_time_picker_dialog_tag");
                    endTimePickerDialog.okText = (fragment6.getString(R.string.date_time_picker_dialog__ok));
                    endTimePickerDialog.cancelText = (fragment6.getString(R.string.date_time_picker_dialog__cancel));
                }
        }
    }

}
