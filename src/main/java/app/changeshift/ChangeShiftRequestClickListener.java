/*
 * Handles three clicks on the change-shift request screen, choosing the branch by the type given
 * at construction. Type 0 opens the end-date picker, type 1 validates the form and submits it, and
 * any other value opens the start-date picker. Every branch reads its state from the fragment it
 * was built with: the date-range view model, the substitute chips, the pattern result in the shift
 * view model, and the host calendar type. Submission only starts a network call, and its outcome
 * goes to the fragment's changeShiftCallback rather than back here.
 */
package app.changeshift;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

import app.dranobex.ApiCallback;
import app.leave2.TimeRange;
import app.network.handler.ProgressMode;
import util.ListUtils;
import calendar.JalaliDateFormatter;
import datepicker.DefaultDatePickerFormatter;
import persiancalendar.CalendarType;
import datepicker.DatePickerDialog;

public final class ChangeShiftRequestClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 have their own cases, so every other value,
     * negative ones included, falls to the start-date picker.
     */
    public final int type;
    public final ChangeShiftRequestFragment fragment;

    public ChangeShiftRequestClickListener(ChangeShiftRequestFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ChangeShiftRequestFragment changeShiftRequestFragment = this.fragment;
                // Without an attached activity there is no fragment manager to show a dialog in
                // and no context for a toast, so the click is dropped silently.
                if (changeShiftRequestFragment.getActivity() != null) {
                    Calendar instance = Calendar.getInstance();
                    // Calendar.getInstance uses the device's default time zone. The year, month
                    // and day read below are therefore those of the stored millisecond time in
                    // that zone, and Calendar.MONTH is zero-based.
                    instance.setTimeInMillis(changeShiftRequestFragment.dateRangeViewModel.getDateRange().endDate);
                    // The picker opens on the current end date. The Jalali formatter is used only
                    // when the host calendar is Jalali.
                    DatePickerDialog newInstance = DatePickerDialog.newInstance(changeShiftRequestFragment, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), changeShiftRequestFragment.host == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
                    // show is called before okText and cancelText are set. The tag is what keeps
                    // this end-date picker apart from the start-date picker, which is shown under
                    // its own tag.
                    newInstance.show(changeShiftRequestFragment.getActivity().getSupportFragmentManager(), "end_date_picker_dialog_tag");
                    newInstance.okText = changeShiftRequestFragment.getString(R.string.date_time_picker_dialog__ok);
                    newInstance.cancelText = changeShiftRequestFragment.getString(R.string.date_time_picker_dialog__cancel);
                    return;
                }
                return;
            case 1:
                ChangeShiftRequestFragment changeShiftRequestFragment2 = this.fragment;
                if (changeShiftRequestFragment2.getActivity() != null) {
                    // The checks run in order, and the first one that fails shows its toast and
                    // stops. First, when the substitute option is selected, at least one
                    // substitute chip is needed. Next, the start must not come after the end.
                    // Last, the day count is checked against the pattern details.
                    if (!changeShiftRequestFragment2.dateRangeViewModel.isSelected() || !ListUtils.isEmpty(((TokenCompleteTextView) changeShiftRequestFragment2.binding.chipsSubstitute).getTokens())) {
                        // Equal start and end pass this check, so a one-day range is allowed. Only
                        // a start that falls after the end reaches the invalid-date toast further
                        // down.
                        if (changeShiftRequestFragment2.dateRangeViewModel.getDateRange().startDate <= changeShiftRequestFragment2.dateRangeViewModel.getDateRange().endDate) {
                            ChangeShiftRequestViewModel changeShiftRequestViewModel = changeShiftRequestFragment2.shiftRequestViewModel;
                            androidx.appcompat.widget.b0_2 patternDetails = null;
                            // patternResult may be null or may not hold a value yet. In either
                            // case patternDetails stays null and the day-count check below is
                            // skipped.
                            IncorrectPatternState incorrectPatternState = changeShiftRequestViewModel.patternResult != null && changeShiftRequestViewModel.patternResult.getValue() != null ? (IncorrectPatternState) changeShiftRequestViewModel.patternResult.getValue() : null;
                            if (incorrectPatternState != null) {
                                patternDetails = incorrectPatternState.patternDetails;
                            }
                            // The range is counted in whole days, including both ends: integer
                            // division drops any partial day, then one is added. For example, a
                            // start at midnight of day 10 and an end at midnight of day 12 give
                            // 172800000 / 86400000 + 1 = 3 days. The request goes on only if
                            // patternDetails.a is at least 3.
                            if (patternDetails == null || patternDetails.a >= ((changeShiftRequestFragment2.dateRangeViewModel.getDateRange().endDate - changeShiftRequestFragment2.dateRangeViewModel.getDateRange().startDate) / 86400000L) + 1L) {
                                ListUtils.hideKeyboard(changeShiftRequestFragment2.getActivity());
                                // The request is built from selectedDateRange's current value
                                // rather than from getDateRange. It carries the selected shift's
                                // id as its label when a shift is set, and a null label otherwise.
                                DateRange range = (DateRange) changeShiftRequestFragment2.dateRangeViewModel.selectedDateRange.getValue();
                                TimeRange timeRange = null;
                                if (range != null) {
                                    long startDate = range.startDate;
                                    long endDate = range.endDate;
                                    ShiftDetail shiftDetail = range.shift;
                                    timeRange = new TimeRange();
                                    timeRange.startTime = startDate;
                                    timeRange.endTime = endDate;
                                    timeRange.label = shiftDetail != null ? shiftDetail.id : null;
                                }
                                // When no range is selected, nothing is sent and no message is
                                // shown, even though the keyboard has already been hidden.
                                if (changeShiftRequestFragment2.getActivity() != null && timeRange != null) {
                                    FragmentActivity activity = changeShiftRequestFragment2.getActivity();
                                    // start launches the call. Its result is handled by the
                                    // fragment's changeShiftCallback, not in this listener.
                                    new ApiCallback(activity, ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, activity, timeRange, changeShiftRequestFragment2.changeShiftCallback).start();
                                    return;
                                }
                                return;
                            }
                            // A long toast, as in the other error toasts below.
                            Toast.makeText(changeShiftRequestFragment2.getActivity(), R.string.fragment_change_shift_request__error_invalid_days_number, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(changeShiftRequestFragment2.getActivity(), R.string.fragment_change_shift_request__error_invalid_date, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(changeShiftRequestFragment2.getActivity(), R.string.fragment_change_shift_request__error_empty_substitute, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                ChangeShiftRequestFragment changeShiftRequestFragment3 = this.fragment;
                if (changeShiftRequestFragment3.getActivity() != null) {
                    Calendar instance2 = Calendar.getInstance();
                    // Unlike case 0, this picker opens on the range's start date and is shown
                    // under the start tag.
                    instance2.setTimeInMillis(changeShiftRequestFragment3.dateRangeViewModel.getDateRange().startDate);
                    DatePickerDialog newInstance2 = DatePickerDialog.newInstance(changeShiftRequestFragment3, instance2.get(Calendar.YEAR), instance2.get(Calendar.MONTH), instance2.get(Calendar.DAY_OF_MONTH), changeShiftRequestFragment3.host == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
                    newInstance2.show(changeShiftRequestFragment3.getActivity().getSupportFragmentManager(), "start_date_picker_dialog_tag");
                    newInstance2.okText = changeShiftRequestFragment3.getString(R.string.date_time_picker_dialog__ok);
                    newInstance2.cancelText = changeShiftRequestFragment3.getString(R.string.date_time_picker_dialog__cancel);
                    return;
                }
                return;
        }
    }
}
