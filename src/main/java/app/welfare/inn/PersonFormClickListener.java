/*
 * Dispatches clicks on the related-person form by the action code from the constructor. Code 0
 * clears the birth date, code 1 opens a single-choice list of family relations, and any other code
 * opens a Jalali date picker for the birth date. Dialog actions first check that the fragment is
 * attached to an activity and hide the keyboard.
 */
package app.welfare.inn;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

import util.ListUtils;
import app.compat2.UiCompat;
import datepicker.DatePickerDialog;
import app.dialog.DialogClickListener;
import calendar.JalaliDateFormatter;

public final class PersonFormClickListener implements View.OnClickListener {
    public final int action;
    public final RelatedPersonCreateFragment fragment;

    public PersonFormClickListener(RelatedPersonCreateFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RelatedPersonCreateFragment fragment;
        switch (this.action) {
            case 0: {
                fragment = this.fragment;
                // Zero is the unset value the picker branch tests for, and the labels are redrawn
                // right away to match.
                fragment.entity.birthDate = 0L;
                fragment.updateDateTimeLabels();
                return;
            }
            case 1: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    // selectedFamilyRelationIndex sets the pre-checked relation, and a pick goes
                    // to the fragment through DialogClickListener code 11.
                    ListUtils.hideKeyboard(fragment.getActivity());
                    (new AlertDialog.Builder(fragment.getActivity()))
                            .setSingleChoiceItems(new ArrayAdapter(fragment.getActivity(), UiCompat.getAlertDialogThemeId(fragment.getActivity()), fragment.familyRelations), fragment.selectedFamilyRelationIndex, new DialogClickListener(11, fragment))
                            .create().show();
                }

                return;
            }
            default: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    Calendar calendar = Calendar.getInstance();
                    long calendarTimeMillis = fragment.entity.birthDate;
                    // A birth date of 0 or less leaves the calendar on today; for example, after
                    // action 0 clears the date, the picker opens at the current date.
                    if (calendarTimeMillis > 0L) {
                        calendar.setTimeInMillis(calendarTimeMillis);
                    }

                    // The picker is kept on the fragment, which receives the chosen date.
                    fragment.datePickerDialog =
                            DatePickerDialog.newInstance(fragment,
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                    new JalaliDateFormatter()
                            );

                    fragment.datePickerDialog.okText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__ok);
                    fragment.datePickerDialog.cancelText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__cancel);
                    // Shown under its own tag in the activity's fragment manager, not the
                    // fragment's child manager.
                    fragment.datePickerDialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_birth_date_date_picker_dialog");
                }

            }
        }
    }
}
