/*
 * Routes the results of the change shift network tasks back to the screen or view model that
 * created the callback. The behaviour is picked by the kind value fixed at construction, and
 * target is cast to the matching type. Each override switches on kind and ignores any kind it does
 * not handle, except onExceptionOccurred, whose default branch casts to IncorrectPatternFragment.
 * Several handlers start the next step. A personnel shift infos result builds the day list and
 * starts either a MultiRequestTask or a ShiftValidationTask, and a validation result leads to
 * another task or an error dialog. Results mostly change the view models held by the target and
 * refresh its UI, and most UI steps are skipped when getActivity is null.
 */
package app.changeshift;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import app.attachment.ListDialogFragment;
import app.dialog.MultiRequestTask;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.logging.AppLogger;
import app.permission.PermissionChecker;
import app.incorrectpattern.IncorrectPatternResult;
import util.ListUtils;
import persiancalendar.CalendarSystem;
import app.validation.ValidationRequest;

import java.util.ArrayList;
import java.util.List;

/*
 * Shared callback of the change shift screens. The kind selects the target:
 * 0 ShiftDayFragment, 1 ChangeShiftRequestDaysFragment, 2 ChangeShiftRequestFragment,
 * 3 ChangeShiftRequestViewModel, any other value IncorrectPatternFragment.
 */
public final class ChangeShiftCallback extends PermissionChecker {

    /**
     * Only kind 4 reaches IncorrectPatternFragment in onSubmitSuccess and onDetailsLoaded.
     * onExceptionOccurred casts every kind outside 0 to 3 to that fragment.
     */
    public final int kind;
    /**
     * Receives every callback. Its runtime type must match kind, because each branch casts it
     * without checking and a mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * Both values are final, so one instance serves one screen for its whole life.
     */
    public ChangeShiftCallback(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRequestSaved() {
        // Kinds 1 and 4 react the same way: a long success toast, then finishing the host
        // activity, which closes the whole screen rather than popping one fragment. Other kinds
        // ignore the save, and a detached fragment skips both steps.
        switch (kind) {
            case 1: {
                ChangeShiftRequestDaysFragment f = (ChangeShiftRequestDaysFragment) target;
                if (f.getActivity() != null) {
                    android.widget.Toast.makeText(f.getActivity(), f.getString(R.string.fragment_change_shift_request_days__submit_successful_message), android.widget.Toast.LENGTH_LONG).show();
                    f.getActivity().finish();
                }
                break;
            }
            case 4: {
                IncorrectPatternFragment f = (IncorrectPatternFragment) target;
                if (f.getActivity() != null) {
                    android.widget.Toast.makeText(f.getActivity(), f.getString(R.string.fragment_change_shift_request_days__submit_successful_message), android.widget.Toast.LENGTH_LONG).show();
                    f.getActivity().finish();
                }
                break;
            }
        }
    }

    @Override
    public void onDuplicateChecked(ValidationRequest selectShiftInfo) {
        // Only the days screen handles this. With a substitute it checks the loaded work shifts
        // locally. Without one, it forwards the given ValidationRequest to a ShiftValidationTask
        // that reports to submitResultCallback.
        switch (kind) {
            case 1: {
                ChangeShiftRequestDaysFragment f = (ChangeShiftRequestDaysFragment) target;
                {
                    if (f.viewModel.withSubstitute) {
                        java.util.ArrayList<ChoiceHolder> shiftDays = f.viewModel.shiftDays;
                        java.util.List<ShiftPeriod> workShiftInfos = f.viewModel.workShifts;
                        // A work shift is non-editable when its end date equals the id of a day
                        // that already has request types. The break adds each shift at most once.
                        // Example: a shift ending on 1700, checked against a day with id 1700 and
                        // one request type, is added.
                        java.util.ArrayList<ShiftPeriod> nonEditableDays = new java.util.ArrayList<>();
                        if (!ListUtils.isEmpty(workShiftInfos))
                            for (ShiftPeriod workShiftInfo : workShiftInfos) {
                                // With no days loaded, no shift can match, so every shift is
                                // skipped.
                                if (ListUtils.isEmpty(shiftDays)) {
                                    continue;
                                }
                                for (ChoiceHolder shiftDay : shiftDays) {
                                    if (workShiftInfo.end != null && workShiftInfo.end.date == shiftDay.id
                                            && !ListUtils.isEmpty(shiftDay.requestTypes)) {
                                        nonEditableDays.add(workShiftInfo);
                                        break;
                                    }
                                }
                            }
                        // The outcomes are checked in order. Non-editable days give an error that
                        // lists them. Otherwise, any work shift at all means an incorrect pattern
                        // and a yes/no question whose yes goes to dialogResultCallback. Only when
                        // there are no work shifts is the request submitted at once, with no
                        // validation result.
                        if (!nonEditableDays.isEmpty()) {
                            // The progress dialog is dismissed before either dialog so the two do
                            // not overlap.
                            NetworkHandler.dismissProgressDialog(f.getActivity());
                            f.showNonEditableDaysError(nonEditableDays);
                        } else if (!ListUtils.isEmpty(workShiftInfos)) {
                            NetworkHandler.dismissProgressDialog(f.getActivity());
                            if (f.getActivity() != null) {
                                ListDialogFragment fragment = new ListDialogFragment();
                                fragment.message =
                                        f.getActivity().getResources().getString(R.string.fragment_change_shift_request_days__error_incorrect_pattern);
                                fragment.messageRes = 0;
                                fragment.positiveText = f.getString(R.string.dialog__positive_button_title_yes);
                                fragment.positiveListener = f.dialogResultCallback;
                                fragment.negativeText = f.getString(R.string.dialog__negative_button_title_no);
                                fragment.negativeListener = null;
                                fragment.cancelableOnTouchOutside = true;

                                // The tag identifies this dialog in the activity's fragment
                                // manager.
                                fragment.show(f.getActivity().getSupportFragmentManager(), "send_error_incorrect_pattern_dialog_tag");
                            }
                        } else {
                            f.submitRequest(null);
                        }
                    } else {
                        // If the fragment is detached, no validation starts and nothing is
                        // submitted.
                        if (f.getActivity() != null) {
                            new ShiftValidationTask(f.getActivity(),
                                    ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING, f.getActivity(),
                                    selectShiftInfo, f.submitResultCallback, 1).start();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onEffectiveDateValidated(ViewState validateEffectiveDateResult) {
        // Only the request form handles this result.
        switch (kind) {
            case 2: {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                // A null result, or one whose visible flag is false, counts as valid. The flow
                // then moves on to loading personnel shift infos for the chosen date range,
                // reported to the fragment's changeShiftCallback. Any other result, or a detached
                // fragment, takes the error branch.
                if (f.getActivity() != null && (validateEffectiveDateResult == null || !validateEffectiveDateResult.visible)) {
                    new PersonnelShiftInfosTask(f.getActivity(),
                            ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING,
                            f.dateRangeViewModel.getDateRange(), false, f.getActivity(),
                            f.changeShiftCallback, null).start();
                } else {
                    // The progress dialog is dismissed even when no dialog can follow, because the
                    // earlier request left it open on this path.
                    NetworkHandler.dismissProgressDialog(f.getActivity());
                    if (f.getActivity() != null && validateEffectiveDateResult != null) {
                        ListDialogFragment fragment = new ListDialogFragment();
                        fragment.titleRes = R.string.error;
                        fragment.title = null;
                        Context context = f.getActivity();
                        // The timestamp is used only by codes 92 and 93, where it is formatted in
                        // the calendar system chosen by host.
                        long date = validateEffectiveDateResult.timestamp;
                        // The message starts empty, so an unknown code, or a formatting failure
                        // under code 93, shows an error dialog with an empty message.
                        String message = "";
                        if (context != null) {
                            // Here errorMessage holds a numeric code. Code 91 maps to a fixed text
                            // with no date.
                            switch (validateEffectiveDateResult.errorMessage) {
                                case 91:
                                    message = context.getString(R.string.error_time_keeper_code_91);
                                    break;
                                case 92:
                                    try {
                                        message = context.getString(R.string.error_time_keeper_code_92,
                                                CalendarSystem.forType(f.host).formatDate(date));
                                        break;
                                    } catch (RuntimeException e) {
                                        // falls back to the code 93 message
                                    }
                                case 93:
                                    try {
                                        message = context.getString(R.string.error_time_keeper_code_93,
                                                CalendarSystem.forType(f.host).formatDate(date));
                                    } catch (RuntimeException e) {
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        fragment.message = message;
                        fragment.messageRes = 0;
                        fragment.positiveText = f.getString(R.string.dialog_error__button_ok);
                        fragment.positiveListener = null;
                        fragment.cancelableOnTouchOutside = true;
                        fragment.show(f.getActivity().getSupportFragmentManager(), "effective_date_dialog_tag");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSubstituteResultsLoaded(WorkShiftChangeRequestBuilder selectionState, java.util.ArrayList selectedItems, int position) {
        // Only the days screen handles substitute results.
        switch (kind) {
            case 1: {
                ChangeShiftRequestDaysFragment f = (ChangeShiftRequestDaysFragment) target;
                if (f.getActivity() != null) {
                    {
                        // The builder and shifts are stored before the loops run, because the
                        // marking loop reads workShifts back from the view model.
                        f.viewModel.pendingRequest = selectionState;
                        f.viewModel.workShifts = selectedItems;

                        // All marks are cleared first so earlier ones do not linger. A day is then
                        // marked as an incorrect pattern exactly when some returned shift has a
                        // timestamp equal to its id.
                        if (f.viewModel.shiftDays != null) {
                            for (ChoiceHolder choice : f.viewModel.shiftDays) {
                                choice.hasIncorrectPattern = false;
                                if (!ListUtils.isEmpty(f.viewModel.workShifts))
                                    for (ShiftPeriod workShiftInfo : f.viewModel.workShifts) {
                                        if (workShiftInfo.timestamp == choice.id) {
                                            choice.hasIncorrectPattern = true;
                                            break;
                                        }
                                    }
                            }
                        }

                        // Everything below checks one day near the given position against each
                        // returned shift's end date.
                        if (!ListUtils.isEmpty(selectedItems)) {
                            java.util.ArrayList<ChoiceHolder> shiftDays = f.viewModel.shiftDays;
                            java.util.List<ShiftPeriod> workShiftInfos = selectedItems;
                            // The position is shifted by one, and then the day at position + 1 is
                            // read, so a given position p checks index p + 2. The bound position <
                            // size - 1 keeps that read in range. Example: p = 0 on a five-day list
                            // checks index 2.
                            if (shiftDays != null && shiftDays.size() > 2) {
                                position = position + 1;

                                for (ShiftPeriod workShiftInfo : workShiftInfos) {

                                    if (workShiftInfo.end != null && position < shiftDays.size() - 1) {
                                        ChoiceHolder choice = shiftDays.get(position + 1);
                                        if (workShiftInfo.end != null && workShiftInfo.end.date == choice.id
                                                && !ListUtils.isEmpty(choice.requestTypes)) {
                                            // Null is passed in place of a day list. The loop
                                            // keeps going after a match, so each matching shift
                                            // triggers its own call.
                                            f.showNonEditableDaysError(null);
                                        }
                                    }
                                }
                            }
                        }
                        // The list is refreshed once at the end so the new hasIncorrectPattern
                        // marks are drawn.
                        f.adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onImpermissibleDatesChecked(WorkShiftChangeRequestBuilder builder, IncorrectPatternResult selectShiftInfo) {
        // The shift day screen records the result and goes back. The incorrect pattern screen
        // either lists the blocking dates or sends the change.
        switch (kind) {
            case 0: {
                ShiftDayFragment f = (ShiftDayFragment) target;
                {
                    if (f.getActivity() != null) {
                        // The builder and result are kept in the shared view model so the previous
                        // screen, reached by the back press below, sees the updated marks.
                        f.shiftViewModel.pendingRequest = builder;
                        f.shiftViewModel.lastResult = selectShiftInfo;

                        if (f.shiftViewModel.shiftDays != null) {
                            for (ChoiceHolder choice : f.shiftViewModel.shiftDays) {
                                // A day is marked only when the loaded details list its id. Null
                                // details or null dates clear every mark.
                                choice.hasIncorrectPattern = f.shiftViewModel.lastResult != null
                                        && f.shiftViewModel.lastResult.dates != null
                                        && f.shiftViewModel.lastResult.dates.contains(choice.id);
                            }
                        }

                        // The back press comes only after every day's mark has been set.
                        f.getActivity().onBackPressed();
                    }
                }
                break;
            }
            case 4: {
                IncorrectPatternFragment f = (IncorrectPatternFragment) target;
                {
                    // A non-empty date list blocks sending and shows the dates. A null result or
                    // an empty list sends the change through ShiftChangeTask, reported to
                    // resultListener.
                    if (selectShiftInfo != null && !selectShiftInfo.dates.isEmpty()) {
                        if (f.getActivity() != null) {
                            ListDialogFragment fragment = new ListDialogFragment();
                            android.content.res.Resources resources = f.getActivity().getResources();
                            // Two leading line breaks separate the date list from the text of the
                            // string resource it is placed into.
                            java.lang.StringBuilder messageBuilder = new java.lang.StringBuilder(
                                    "\n\n");

                            StringBuilder dateBuilder = new StringBuilder();
                            // Each date is formatted in the host's calendar on its own line. A
                            // date that fails to format is dropped instead of aborting the
                            // message, so the list can be shorter than dates.
                            for (long date : selectShiftInfo.dates) {
                                try {
                                    String formattedDate = persiancalendar.CalendarSystem
                                            .forType(f.host).formatDate(date);
                                    dateBuilder.append(formattedDate).append("\n");
                                } catch (Exception ignored) {
                                }
                            }

                            messageBuilder.append(dateBuilder.toString());

                            fragment.message = resources.getString(
                                    R.string.fragment_change_shift_request_days__error_send,
                                    messageBuilder.toString());
                            fragment.messageRes = 0;
                            fragment.positiveText = f.getString(R.string.ok);
                            fragment.positiveListener = null;
                            fragment.cancelableOnTouchOutside = true;

                            fragment.show(f.getActivity().getSupportFragmentManager(), "send_dialog_tag");
                        }
                        // Progress is dismissed even when the fragment is detached, since nothing
                        // further runs on this path.
                        NetworkHandler.dismissProgressDialog(f.getActivity());
                    } else {
                        new ShiftChangeTask(f.getActivity(),
                                ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING,
                                f.getActivity(), builder, f.resultListener, 1).start();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setLogger(AppLogger shiftInfo) {
        // Only the request form handles this. It stores the loaded info and opens the days step.
        switch (kind) {
            case 2: {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                if (f.getActivity() != null) {
                    ChangeShiftRequestViewModel vm = f.shiftRequestViewModel;
                    // The request info, the substitute choice and the shift of the selected date
                    // range go into the shared view model before the days fragment is created, so
                    // they are in place when it opens.
                    vm.requestInfo = shiftInfo;
                    vm.withSubstitute = f.dateRangeViewModel.isSelected();
                    // selectedDateRange.d() gives the current choice. With no range chosen, the
                    // selected shift becomes null.
                    DateRange range = (DateRange) f.dateRangeViewModel.selectedDateRange.d();
                    f.shiftRequestViewModel.selectedShift = range != null ? range.shift : null;
                    ChangeShiftRequestDaysFragment fragment = new ChangeShiftRequestDaysFragment();
                    FragmentManager fragmentManager = f.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.activity_change_shift__frame_layout_container, fragment,
                            "fragment_change_shift_request_days");
                    // The transaction is added to the back stack so back returns to the form. The
                    // same tag names both the fragment and the stack entry.
                    transaction.addToBackStack("fragment_change_shift_request_days");
                    transaction.commit();
                }
                break;
            }
        }
    }

    @Override
    public void onPersonnelSearched(ArrayList suggestions, String searchTerm) {
        switch (kind) {
            case 2: {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                ((TokenCompleteTextView) f.binding.chipsSubstitute).setSuggestions(searchTerm, suggestions);
                break;
            }
        }
    }

    @Override
    public void onPersonnelShiftInfosReceived(AppLogger event1, AppLogger event2) {
        switch (kind) {
            case 2: {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                {
                    if (f.getActivity() != null) {
                        // The first result with a non-empty error list is shown, and all further
                        // processing stops, leaving the view model unchanged.
                        if (event1 != null) {
                            List errors = event1.errorMessage;
                            if (!ListUtils.isEmpty(errors)) {
                                ChangeShiftRequestFragment.showErrorDialog(f, errors);
                                return;
                            }
                        }
                        if (event2 != null) {
                            List errors2 = event2.errorMessage;
                            if (!ListUtils.isEmpty(errors2)) {
                                ChangeShiftRequestFragment.showErrorDialog(f, errors2);
                                return;
                            }
                        }
                        {
                            ChangeShiftRequestViewModel vm = f.shiftRequestViewModel;

                            // A fresh set is made each time, so codes from an earlier load do not
                            // build up. It is filled from the pattern details first, then from the
                            // first result, then from the second.
                            vm.workShiftInfos = new java.util.HashSet<>();

                            // Each item of the stored pattern details becomes a code and title
                            // entry. Missing state, details or list adds nothing.
                            IncorrectPatternState patternState = (IncorrectPatternState) vm.patternResult.d();
                            if (patternState != null && patternState.patternDetails != null
                                    && patternState.patternDetails.b != null)
                                for (ShiftItem item : (ArrayList<ShiftItem>) patternState.patternDetails.b) {
                                    ShiftCodeEntry entry = new ShiftCodeEntry();
                                    entry.code = item.code;
                                    entry.title = item.title;
                                    vm.workShiftInfos.add(entry);
                                }

                            if (event1 != null)
                                if (event1.shiftInfos != null)
                                    vm.workShiftInfos.addAll(event1.shiftInfos);

                            if (event2 != null)
                                if (event2.shiftInfos != null)
                                    vm.workShiftInfos.addAll(event2.shiftInfos);

                            ArrayList firstEntries = event1 != null ? event1.personnelShiftInfos : null;
                            ArrayList secondEntries = event2 != null ? event2.personnelShiftInfos : null;
                            // Days are rebuilt only when the first list exists and, if a second
                            // result is present, its list also exists and has the same size.
                            // Otherwise shiftDays keeps its earlier value. Example: 7 first and 7
                            // second entries give 7 days, each with both shifts, while 7 against 6
                            // leaves the days untouched.
                            if (firstEntries != null
                                    && !(event2 != null && (secondEntries == null || firstEntries.size() != secondEntries.size()))) {
                                vm.shiftDays = new ArrayList<>();

                                for (int index = 0; index < firstEntries.size(); index++) {
                                    // Entries are paired by index, so both lists must list the
                                    // same dates in the same order.
                                    if (event2 != null) {
                                        ShiftDayEntry first = (ShiftDayEntry) firstEntries.get(index);
                                        ShiftDayEntry second = (ShiftDayEntry) secondEntries.get(index);
                                        ChoiceHolder choice = new ChoiceHolder();
                                        choice.id = first.date;
                                        choice.currentShift = first.shiftInfo;
                                        // The second shift fills both the alternative and the
                                        // initial second shift, so the two start equal.
                                        choice.initialSecondShift = choice.alternativeShift = second.shiftInfo;
                                        vm.shiftDays.add(choice);
                                    } else {
                                        ShiftDayEntry first = (ShiftDayEntry) firstEntries.get(index);
                                        ChoiceHolder choice = new ChoiceHolder();
                                        choice.id = first.date;
                                        choice.currentShift = first.shiftInfo;
                                        vm.shiftDays.add(choice);
                                    }
                                }
                            }

                            // With no date range selected, the next step is a MultiRequestTask.
                            // With one, every day is converted to its model and sent for
                            // validation with the range's shift id, and the result goes to
                            // changeShiftCallback.
                            if (!f.dateRangeViewModel.isSelected()) {
                                new MultiRequestTask(f.getActivity(),
                                        ProgressMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING, f.getActivity(),
                                        f.changeShiftCallback).start();
                            } else {
                                ShiftDetail selectedShift = null;
                                DateRange range = (DateRange) f.dateRangeViewModel.selectedDateRange.d();
                                if (range != null)
                                    selectedShift = range.shift;
                                ArrayList items = new ArrayList<>();
                                if (f.shiftRequestViewModel.shiftDays != null) {
                                    for (ChoiceHolder choice : f.shiftRequestViewModel.shiftDays) {
                                        items.add(choice.toModel(true));
                                    }
                                }
                                ValidationRequest request = new ValidationRequest(
                                        selectedShift != null ? selectedShift.id : null, "", items, true);
                                new ShiftValidationTask(f.getActivity(),
                                        ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING,
                                        f.getActivity(), request,
                                        f.changeShiftCallback, 1).start();
                            }

                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRequestValidated(ErrorInfo result) {
        // The days screen and the request form each react to a validation result.
        switch (kind) {
            case 1: {
                ChangeShiftRequestDaysFragment f = (ChangeShiftRequestDaysFragment) target;
                // The days screen passes the result straight to submitRequest, whatever it holds.
                f.submitRequest(result);
                break;
            }
            case 2: {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                if (f.getActivity() != null) {
                    // The result is stored even when it reports a failure. It must not be null,
                    // because failed is read below.
                    f.shiftRequestViewModel.validateResult = result;
                    if (f.getActivity() != null) {
                        // Only a failure with no error items stops here with a dialog. A failure
                        // that lists items, or a success, continues to the MultiRequestTask.
                        if (result.failed && ListUtils.isEmpty(result.errorItems)) {
                            NetworkHandler.dismissProgressDialog(f.getActivity());

                            ListDialogFragment fragment = new ListDialogFragment();
                            fragment.titleRes = R.string.error;
                            fragment.title = null;
                            // The text comes from errorCode, so codes with no mapping show an
                            // empty message.
                            fragment.message = result.errorMessage(f.getActivity());
                            fragment.messageRes = 0;
                            fragment.positiveText = f.getString(R.string.dialog_error__button_ok);
                            fragment.positiveListener = null;
                            fragment.cancelableOnTouchOutside = true;
                            fragment.show(f.getActivity().getSupportFragmentManager(), "validate_dialog_tag");
                        } else {
                            new MultiRequestTask(f.getActivity(),
                                    ProgressMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
                                    f.getActivity(), f.changeShiftCallback).start();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onExceptionOccurred(int code, error.ErrorInfo result) {
        // Each screen shows the error through its own helper, passing a label for where it was
        // caught. The view model kind stores the error as state instead.
        switch (kind) {
            case 0: {
                ShiftDayFragment f = (ShiftDayFragment) target;
                f.pendingActions.showError(f.getActivity(), result, "ChangeShiftDayFragment$ChangeShiftCallback.onExceptionOccurred()");
                break;
            }
            case 1: {
                ChangeShiftRequestDaysFragment f = (ChangeShiftRequestDaysFragment) target;
                f.errorDialogHelper.showError(f.getActivity(), result, "ChangeShiftRequestDaysFragment$ChangeShiftCallback.onExceptionOccurred()");
                break;
            }
            case 2: {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                f.callbacks.showError(f.getActivity(), result, "ChangeShiftRequestFragment.handleError()");
                break;
            }
            case 3: {
                ChangeShiftRequestViewModel vm = (ChangeShiftRequestViewModel) target;
                // Delivers the failure as an IncorrectPatternState holding the report, and clears
                // loading.
                IncorrectPatternState patternError = new IncorrectPatternState(0);
                patternError.error = result;
                vm.patternResult.g(patternError);
                vm.loading = false;
                break;
            }
            default: {
                IncorrectPatternFragment f = (IncorrectPatternFragment) target;
                f.callbacks.showError(f.getActivity(), result, "IncorrectPatternFragment$ChangeShiftCallback.onExceptionOccurred()");
                break;
            }
        }
    }
}
