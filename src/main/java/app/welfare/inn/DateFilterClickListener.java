/*
 * Handles clicks on the inn request search form of InnRequestViewFragment, and kind picks one of
 * twelve branches (0 to 10 and a default). Four branches clear one of the four timestamps in
 * owner.dateHolder and refresh the matching labels. Four open a date picker seeded from one of
 * those timestamps and keep it in an owner field. Two open single-choice dialogs whose picks
 * FilterSelectionListener writes back to the owner, and two only attach another
 * DateFilterClickListener to a label. Every dialog branch first checks that owner.activity.E() is
 * non-null and hides the keyboard, so nothing opens while it is null.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

import app.compat2.UiCompat;
import calendar.JalaliDateFormatter;
import datepicker.DatePickerDialog;
import util.ListUtils;

public final class DateFilterClickListener implements View.OnClickListener {

    /**
     * Fixed at construction and read only in onClick; any value outside 0 to 10 reaches the
     * default branch, including the 11 that kind 10 installs.
     */
    public final int kind;
    public final InnRequestViewFragment owner;

    public DateFilterClickListener(InnRequestViewFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                InnRequestViewFragment owner = this.owner;
                // Zero marks the effective start bound as unset, so kind 9 then opens its picker
                // on today's date instead of a stored one.
                owner.dateHolder.startTime = 0;
                owner.updateEffectiveDateLabels();
                return;
            }
            case 1: {
                InnRequestViewFragment owner = this.owner;
                if (owner.activity.E() != null) {
                    ListUtils.hideKeyboard(owner.activity.E());
                    // Calendar.getInstance starts at the current moment, so when endTime is zero
                    // or negative the picker opens on today; otherwise it opens on the stored end
                    // date.
                    Calendar cal = Calendar.getInstance();
                    long end = owner.dateHolder.endTime;
                    if (end > 0) {
                        cal.setTimeInMillis(end);
                    }
                    // MONTH is zero-based, so March is 2.
                    owner.effectiveEndPicker = DatePickerDialog.newInstance(owner.activity,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                    // The button labels come from f_2.t with the OK and cancel string resources,
                    // and they are set after newInstance and before the picker is handed to J0.
                    owner.effectiveEndPicker.okText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__ok);
                    owner.effectiveEndPicker.cancelText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__cancel);
                    // J0 receives the activity's support fragment manager and a tag that differs
                    // for each of the four pickers.
                    owner.effectiveEndPicker.J0(owner.activity.E().getSupportFragmentManager(),
                            "request_to_date_picker_dialog_tag");
                }
                return;
            }
            case 2: {
                InnRequestViewFragment owner = this.owner;
                if (owner.activity.E() != null) {
                    ListUtils.hideKeyboard(owner.activity.E());
                    AlertDialog.Builder b = new AlertDialog.Builder(owner.activity.E());
                    b.setTitle(R.string.fragment_cartable_personal_inn_request_archive_search__request_status);
                    // The checked row is owner.selectionIndex. The pick goes to
                    // FilterSelectionListener kind 1, which falls into its default branch and
                    // stores requestDetail and the selectionLabel text.
                    b.setSingleChoiceItems(new ArrayAdapter<>(owner.activity.E(), UiCompat.getAlertDialogThemeId(owner.activity.E()), owner.selectionItems),
                            owner.selectionIndex,
                            new FilterSelectionListener(owner, 1));
                    b.create().show();
                }
                return;
            }
            case 3: {
                InnRequestViewFragment owner = this.owner;
                // Clears the effective end bound, so kind 1 then seeds its picker with today.
                owner.dateHolder.endTime = 0;
                owner.updateEffectiveDateLabels();
                return;
            }
            case 4: {
                InnRequestViewFragment owner = this.owner;
                if (owner.activity.E() != null) {
                    ListUtils.hideKeyboard(owner.activity.E());
                    Calendar cal = Calendar.getInstance();
                    // Seeds the use start picker from createdTime, the same field that kind 7
                    // clears, and keeps the picker in owner.useStartPicker.
                    long start = owner.dateHolder.createdTime;
                    if (start > 0) {
                        cal.setTimeInMillis(start);
                    }
                    owner.useStartPicker = DatePickerDialog.newInstance(owner.activity,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                    owner.useStartPicker.okText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__ok);
                    owner.useStartPicker.cancelText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__cancel);
                    owner.useStartPicker.J0(owner.activity.E().getSupportFragmentManager(),
                            "use_from_date_picker_dialog_tag");
                }
                return;
            }
            case 5: {
                InnRequestViewFragment owner = this.owner;
                // Opens nothing itself: it only makes the next click on effectiveEndLabel run kind
                // 1.
                owner.effectiveEndLabel.setOnClickListener(new DateFilterClickListener(owner, 1));
                return;
            }
            case 6: {
                InnRequestViewFragment owner = this.owner;
                if (owner.activity.E() != null) {
                    ListUtils.hideKeyboard(owner.activity.E());
                    AlertDialog.Builder b = new AlertDialog.Builder(owner.activity.E());
                    b.setTitle(R.string.fragment_cartable_personal_inn_request_archive_search__selection_status);
                    // titleArray supplies the rows and titleIndex the checked one.
                    // FilterSelectionListener kind 0 stores the pick into titleIndex,
                    // dateHolder.owner and titleLabel.
                    b.setSingleChoiceItems(owner.titleArray, owner.titleIndex,
                            new FilterSelectionListener(owner, 0));
                    b.create().show();
                }
                return;
            }
            case 7: {
                InnRequestViewFragment owner = this.owner;
                // Kinds 7 and 8 clear the use range bounds, createdTime and updatedTime, and
                // refresh the use labels rather than the effective ones.
                owner.dateHolder.createdTime = 0;
                owner.updateUseDateLabels();
                return;
            }
            case 8: {
                InnRequestViewFragment owner = this.owner;
                owner.dateHolder.updatedTime = 0;
                owner.updateUseDateLabels();
                return;
            }
            case 9: {
                InnRequestViewFragment owner = this.owner;
                if (owner.activity.E() != null) {
                    ListUtils.hideKeyboard(owner.activity.E());
                    Calendar cal = Calendar.getInstance();
                    // Seeds the effective start picker from startTime, which kind 0 clears.
                    long start = owner.dateHolder.startTime;
                    if (start > 0) {
                        cal.setTimeInMillis(start);
                    }
                    owner.effectiveStartPicker = DatePickerDialog.newInstance(owner.activity,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                    owner.effectiveStartPicker.okText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__ok);
                    owner.effectiveStartPicker.cancelText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__cancel);
                    owner.effectiveStartPicker.J0(owner.activity.E().getSupportFragmentManager(),
                            "request_from_date_picker_dialog_tag");
                }
                return;
            }
            case 10: {
                InnRequestViewFragment owner = this.owner;
                // Kind 11 has no case of its own, so the next click on useEndLabel runs the
                // default branch.
                owner.useEndLabel.setOnClickListener(new DateFilterClickListener(owner, 11));
                return;
            }
            default: {
                // Reached by kind 11 and any other unlisted kind; it seeds the use end picker from
                // updatedTime, which kind 8 clears.
                InnRequestViewFragment owner = this.owner;
                if (owner.activity.E() != null) {
                    ListUtils.hideKeyboard(owner.activity.E());
                    Calendar cal = Calendar.getInstance();
                    long end = owner.dateHolder.updatedTime;
                    if (end > 0) {
                        cal.setTimeInMillis(end);
                    }
                    owner.useEndPicker = DatePickerDialog.newInstance(owner.activity,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                    owner.useEndPicker.okText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__ok);
                    owner.useEndPicker.cancelText = androidx.datastore.preferences.protobuf.f_2.t(owner.activity,
                            R.string.date_time_picker_dialog__cancel);
                    owner.useEndPicker.J0(owner.activity.E().getSupportFragmentManager(),
                            "use_to_date_picker_dialog_tag");
                }
            }
        }
    }
}
