/*
 * Handles the clickable controls of the inn request form through one listener class, with the
 * constant given at construction choosing the action. The vehicle, special day and request type
 * pickers open single-choice dialogs whose picks go back to the fragment through an option
 * listener with codes 0, 2 and 1. Date buttons open Jalali date pickers stored on the fragment,
 * and clear buttons zero a date. The remaining codes submit the request, add an inn place or start
 * the related-person screen. Each action that opens a dialog or screen first checks that the
 * fragment is still attached to an activity.
 */
package app.welfare.inn;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.welfare.inn.RelatedPersonCreateActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import util.ListUtils;
import app.compat2.UiCompat;
import datepicker.DatePickerDialog;
import calendar.JalaliDateFormatter;

public final class FormClickListener implements View.OnClickListener {

    public final int action;
    public final InnRequestCreateFragment fragment;

    public FormClickListener(InnRequestCreateFragment fragment, int clickCase) {
        this.action = clickCase;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InnRequestCreateFragment fragment;
        switch (this.action) {
            case 0: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    // selectedVehicleIndex sets the pre-checked row, and a pick goes to the
                    // fragment through OptionClickListener code 0.
                    ListUtils.hideKeyboard(fragment.getActivity());
                    new AlertDialog.Builder(fragment.getActivity())
                            .setSingleChoiceItems(new ArrayAdapter(fragment.getActivity(), UiCompat.getAlertDialogThemeId(fragment.getActivity()), fragment.vehicles), fragment.selectedVehicleIndex, new OptionClickListener(fragment, 0))
                            .create().show();
                }

                return;
            }
            case 1: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    List innPlaces = fragment.innPlaces;
                    // With no places loaded, either null or empty, only a short toast is shown and
                    // no dialog is created.
                    if (innPlaces != null && !innPlaces.isEmpty()) {
                        AddInnPlaceDialogFragment dialog = new AddInnPlaceDialogFragment();
                        Bundle bundle = new Bundle();
                        // The cast requires the fragment's list object itself to be Serializable,
                        // and Bundle serialization needs its elements to be serializable as well.
                        bundle.putSerializable("key_inn_places", (Serializable) fragment.innPlaces);
                        dialog.setArguments(bundle);
                        dialog.C0(5, fragment);
                        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_add_inn_place_dialog");
                    } else {
                        Toast.makeText(fragment.getActivity(), R.string.fragment_inn_request_create__no_inn_place_is_available, Toast.LENGTH_SHORT).show();
                    }
                }

                return;
            }
            case 2: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    Calendar calendar = Calendar.getInstance();
                    // An entry date of 0 or less means none is set, so the picker opens on today;
                    // for example, entryDate 0 leaves Calendar.getInstance() at the current time.
                    long calendarTimeMillis = fragment.requestEntity.entryDate;
                    if (calendarTimeMillis > 0L) {
                        calendar.setTimeInMillis(calendarTimeMillis);
                    }

                    // MONTH is zero-based: 2024-03-15 gives 2024, 2 and 15.
                    fragment.entryDatePicker = DatePickerDialog.newInstance(
                            fragment,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            new JalaliDateFormatter()
                    );

                    fragment.entryDatePicker.okText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__ok);
                    fragment.entryDatePicker.cancelText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__cancel);
                    // The tag differs from the exit picker's tag, so the fragment manager keeps
                    // the two dialogs apart.
                    fragment.entryDatePicker.show(fragment.getActivity().getSupportFragmentManager(), "tag_entry_date_date_picker_dialog");
                }

                return;
            }
            case 3: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    Calendar calendar = Calendar.getInstance();
                    // As with the entry date, an exit date of 0 means unset and the picker opens
                    // on today.
                    long calendarTimeMillis = fragment.requestEntity.exitDate;
                    if (calendarTimeMillis > 0L) {
                        calendar.setTimeInMillis(calendarTimeMillis);
                    }

                    fragment.exitDatePicker = DatePickerDialog.newInstance(
                            fragment,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            new JalaliDateFormatter()
                    );

                    fragment.exitDatePicker.okText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__ok);
                    fragment.exitDatePicker.cancelText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__cancel);
                    fragment.exitDatePicker.show(fragment.getActivity().getSupportFragmentManager(), "tag_exit_date_date_picker_dialog");
                }

                return;
            }
            case 4: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    // Unlike the other lists, this dialog has a title. selectedSpecialDayIndex
                    // sets the pre-checked row, and a pick returns through OptionClickListener
                    // code 2.
                    new AlertDialog.Builder(fragment.getActivity())
                            .setTitle(R.string.fragment_inn_request_create__special_days)
                            .setSingleChoiceItems(new ArrayAdapter(fragment.getActivity(), UiCompat.getAlertDialogThemeId(fragment.getActivity()), fragment.specialDays), fragment.selectedSpecialDayIndex, new OptionClickListener(fragment, 2))
                            .create().show();
                }

                return;
            }
            case 5: {
                fragment = this.fragment;
                // Zero is the unset value the date pickers test for, and the labels are redrawn
                // right away to match.
                fragment.requestEntity.entryDate = 0L;
                fragment.updateDateTimeLabels();
                return;
            }
            case 6: {
                fragment = this.fragment;
                fragment.requestEntity.exitDate = 0L;
                fragment.updateDateTimeLabels();
                return;
            }
            case 7: {
                // Unlike most actions here, submitting does not check that an activity is
                // attached.
                this.fragment.submitRequest(true);
                return;
            }
            case 8: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    // Started from the fragment rather than the activity, so the result under
                    // request code 9 returns to the fragment's onActivityResult.
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), RelatedPersonCreateActivity.class), 9);
                }

                return;
            }
            // Any code not listed above, including values beyond 8, opens the request-type list,
            // and a pick returns through OptionClickListener code 1.
            default: {
                fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    (new AlertDialog.Builder(fragment.getActivity()))
                            .setSingleChoiceItems(new ArrayAdapter(fragment.getActivity(), UiCompat.getAlertDialogThemeId(fragment.getActivity()), fragment.requestTypes), fragment.selectedRequestTypeIndex, new OptionClickListener(fragment, 1))
                            .create().show();
                }

            }
        }
    }
}
