/*
 * Routes the taps on the mission creation form to the picker each one needs, and kind selects
 * which picker this listener opens. The list pickers feed their choice back through
 * DialogSelectionListener. The time and date pickers get the owner fragment as their listener and
 * start from the draft's start or end timestamp. The last branch opens the attachment sheet and
 * applies any file type limits from the owner's configuration. Every branch except the two hot key
 * ones does nothing when E() returns null.
 */
package app.mission;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.attachment.AddFileBottomSheet;
import app.dispatch.TimePickerDialog;
import datepicker.DatePickerDialog;
import util.ListUtils;
import calendar.DateSymbols;
import calendar.JalaliDateFormatter;
import datepicker.DefaultDatePickerFormatter;
import persiancalendar.CalendarType;

public final class MissionOptionClickListener implements View.OnClickListener {
    /**
     * 0 vehicle, 1 and 2 hot keys for comment and subject, 3 mission type, 4 source place, 5
     * destination place, 6 mission state, 7 and 8 start and end time, 9 and 10 start and end date;
     * any other value opens the attachment sheet.
     */
    public final int kind;
    public final MissionCreateFragment owner;

    public MissionOptionClickListener(MissionCreateFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MissionCreateFragment missionCreateFragment;
                if (owner.E() == null) {
                    break;
                } else {
                    ArrayList vehicleTypes = owner.vehicleTypeChoices;
                    missionCreateFragment = owner;
                    AddVehicleDialogFragment addVehicleDialogFragment = new AddVehicleDialogFragment();
                    Bundle bundle = new Bundle();
                    // The vehicle type choices go to the dialog in a Bundle under the key
                    // "mission_vehicle_types", so the list and its elements must be Serializable.
                    bundle.putSerializable("mission_vehicle_types", vehicleTypes);
                    addVehicleDialogFragment.y0(bundle);
                    // Request code 18 is passed with the owner fragment here, and the same code
                    // identifies a vehicle result wherever the owner handles one.
                    addVehicleDialogFragment.C0(18, missionCreateFragment);
                    addVehicleDialogFragment.J0(missionCreateFragment.E().getSupportFragmentManager(), "add_vehicle_dialog_tag");
                    break;
                }
            case 1:
                missionCreateFragment = owner;
                // Both hot key branches pass the same availableKeys, turned into an array, and
                // differ only in the field they target: commentEdit here and subjectEdit in branch
                // 2.
                missionCreateFragment.showHotKeyDialog(missionCreateFragment.commentEdit, missionCreateFragment.availableKeys.toArray(new String[0]));
                break;
            case 2:
                missionCreateFragment = owner;
                missionCreateFragment.showHotKeyDialog(missionCreateFragment.subjectEdit, missionCreateFragment.availableKeys.toArray(new String[0]));
                break;
            case 3:
                missionCreateFragment = owner;
                ArrayList types = missionCreateFragment.missionTypes;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    // Titles are built in the list's own order, so the position reported by the
                    // dialog can index missionTypes directly.
                    String[] titles = new String[types.size()];
                    for (int i = 0; i < types.size(); i++) {
                        titles[i] = ((MissionType) types.get(i)).displayTitle;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(missionCreateFragment.E());
                    // The stored selectedTypeIndex is the item shown as checked;
                    // DialogSelectionListener kind 2 writes the new position back into it.
                    builder.setSingleChoiceItems(titles, missionCreateFragment.selectedTypeIndex, new DialogSelectionListener(missionCreateFragment, 2));
                    builder.show();
                    break;
                }
            case 4:
                missionCreateFragment = owner;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    String[] placeNames = new String[missionCreateFragment.places.size()];
                    for (int i = 0; i < missionCreateFragment.places.size(); i++) {
                        placeNames[i] = missionCreateFragment.places.get(i).placeName;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(missionCreateFragment.E());
                    // Source and destination share the same places list and titles and differ only
                    // in the index shown as checked and in the listener kind, 1 for source and 3
                    // for destination.
                    builder.setSingleChoiceItems(placeNames, missionCreateFragment.sourceIndex, new DialogSelectionListener(missionCreateFragment, 1));
                    builder.show();
                    break;
                }
            case 5:
                missionCreateFragment = owner;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    String[] placeNames = new String[missionCreateFragment.places.size()];
                    for (int i = 0; i < missionCreateFragment.places.size(); i++) {
                        placeNames[i] = missionCreateFragment.places.get(i).placeName;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(missionCreateFragment.E());
                    builder.setSingleChoiceItems(placeNames, missionCreateFragment.destinationIndex, new DialogSelectionListener(missionCreateFragment, 3));
                    builder.show();
                    break;
                }
            case 6:
                missionCreateFragment = owner;
                ArrayList states = missionCreateFragment.missionStates;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    String[] titles = new String[states.size()];
                    for (int i = 0; i < states.size(); i++) {
                        titles[i] = ((MissionState) states.get(i)).title;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(missionCreateFragment.E());
                    // States use DialogSelectionListener kind 0, which also writes the chosen
                    // state guid into the draft.
                    builder.setSingleChoiceItems(titles, missionCreateFragment.selectedStateIndex, new DialogSelectionListener(missionCreateFragment, 0));
                    builder.show();
                    break;
                }
            case 7:
                missionCreateFragment = owner;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // The picker starts from the draft's current start timestamp, read in the
                    // device's default time zone.
                    calendar.setTimeInMillis(missionCreateFragment.draft.startDate);
                    // 14:05 local time passes 14 and 5.
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(missionCreateFragment, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new DateSymbols());
                    // The okText and cancelText fields are set after J0 is called with the
                    // fragment manager.
                    timePickerDialog.J0(missionCreateFragment.E().getSupportFragmentManager(), "time_picker_dialog_tag");
                    timePickerDialog.okText = missionCreateFragment.N(R.string.date_time_picker_dialog__ok);
                    timePickerDialog.cancelText = missionCreateFragment.N(R.string.date_time_picker_dialog__cancel);
                    break;
                }
            case 8:
                missionCreateFragment = owner;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(missionCreateFragment.draft.endDate);
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(missionCreateFragment, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new DateSymbols());
                    // The end time picker differs from the start one only in reading draft.endDate
                    // and in its tag, which is how the two can be told apart in the fragment
                    // manager.
                    timePickerDialog.J0(missionCreateFragment.E().getSupportFragmentManager(), "end_time_picker_dialog_tag");
                    timePickerDialog.okText = missionCreateFragment.N(R.string.date_time_picker_dialog__ok);
                    timePickerDialog.cancelText = missionCreateFragment.N(R.string.date_time_picker_dialog__cancel);
                    break;
                }
            case 9:
                missionCreateFragment = owner;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(missionCreateFragment.draft.startDate);
                    // MONTH is zero-based, so 3 March arrives as month 2.
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // The formatter follows the owner's host calendar type: a Jalali formatter
                    // when it is JALALI, otherwise the default formatter, while the year, month
                    // and day passed in always come from Calendar.
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(missionCreateFragment, year, month, day,
                            missionCreateFragment.host == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
                    datePickerDialog.J0(missionCreateFragment.E().getSupportFragmentManager(), "start_date_picker_dialog_tag");
                    datePickerDialog.okText = missionCreateFragment.N(R.string.date_time_picker_dialog__ok);
                    datePickerDialog.cancelText = missionCreateFragment.N(R.string.date_time_picker_dialog__cancel);
                    break;
                }
            case 10:
                missionCreateFragment = owner;
                if (missionCreateFragment.E() == null) {
                    break;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // The end date picker mirrors the start one but reads draft.endDate and uses
                    // its own tag.
                    calendar.setTimeInMillis(missionCreateFragment.draft.endDate);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(missionCreateFragment, year, month, day,
                            missionCreateFragment.host == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
                    datePickerDialog.J0(missionCreateFragment.E().getSupportFragmentManager(), "end_date_picker_dialog_tag");
                    datePickerDialog.okText = missionCreateFragment.N(R.string.date_time_picker_dialog__ok);
                    datePickerDialog.cancelText = missionCreateFragment.N(R.string.date_time_picker_dialog__cancel);
                    break;
                }
            default:
                missionCreateFragment = owner;
                // The keyboard is hidden first so it does not stay over the sheet.
                if (missionCreateFragment.E() != null && missionCreateFragment.E() != null) {
                    ListUtils.hideKeyboard(missionCreateFragment.E());
                    AddFileBottomSheet addFileBottomSheet = AddFileBottomSheet.create();
                    // The owner's listener becomes the sheet's host, and the sheet is kept in
                    // attachmentFragment so the extension limits below can be applied to it.
                    addFileBottomSheet.host = missionCreateFragment.listener;
                    missionCreateFragment.attachmentFragment = addFileBottomSheet;
                    addFileBottomSheet.J0(missionCreateFragment.E().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                    Configuration configuration = missionCreateFragment.helper;
                    // File type limits are applied only when both the configuration and its
                    // validation info are present; otherwise the sheet opens with no allowed or
                    // forbidden extensions set.
                    if (configuration != null) {
                        FileTypeValidationInfo fileTypeValidationInfo = configuration.fileTypeValidationInfo;
                        if (fileTypeValidationInfo != null) {
                            missionCreateFragment.attachmentFragment.setAllowedExtensions(fileTypeValidationInfo.validFileTypes);
                            missionCreateFragment.attachmentFragment.setForbiddenExtensions(missionCreateFragment.helper.fileTypeValidationInfo.invalidFileTypes);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
