/*
 * Shows the days of a pending shift change request in a list, lets the user send the request, and
 * explains validation failures in dialogs. It shares ChangeShiftRequestViewModel with the rest of
 * the activity and reads from it the day list, the substitute flag, the validation result, the
 * pending request, the pattern result and the work-shift list. On the first show with a
 * substitute, validateShiftRequests tags each day with the request types of the error ranges that
 * cover it. Later, submitRequest either sends the pending request or re-tags the list and shows an
 * error dialog. The validation flag is kept in saved state, and the two help texts are built once
 * on demand.
 */
package app.changeshift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import java.util.ArrayList;
import java.util.List;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import app.binding.AppLogger;
import app.dialog.DialogClickListener;
import app.ess.error.ServerErrorMessageResolver;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import util.ListUtils;
import views.ViewFinder;
import persiancalendar.CalendarSystem;

public class ChangeShiftRequestDaysFragment extends BaseLifecycleFragment {

    /**
     * Holds the inflated views. It is set in onCreateView, so it is null until the view exists.
     */
    public AppLogger binding;

    /**
     * Handed to ShiftChangeTask in submitRequest to receive the result of sending the request.
     */
    public final ChangeShiftCallback submitResultCallback = new ChangeShiftCallback(1, this);

    public final ServerErrorMessageResolver errorDialogHelper = new ServerErrorMessageResolver();
    /**
     * Attached in onViewCreated to an incorrect-pattern dialog that the fragment manager already
     * holds.
     */
    public final DialogClickListener dialogResultCallback = new DialogClickListener(26, this);
    public ChangeShiftRequestViewModel viewModel;
    public ShiftDayAdapter adapter;
    /**
     * Becomes true once the first validation has tagged the days. It is saved and restored under
     * key_validate_request_handled, so a recreated fragment does not tag the days again.
     */
    public boolean validateRequestHandled;
    public boolean isRtl;

    // cache variables to prevent useless processes
    public String workShiftsText;
    public String incorrectPatternsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z0();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent. onCreateView returns the view and the fragment attaches it.
        View view = getLayoutInflater().inflate(R.layout.fragment_change_shift_request_days, null, false);
        // missingId is moved forward before each lookup, so when a view is absent the exception
        // names the first one that was not found. The root cast expects the layout's top view to
        // be a ConstraintLayout.
        int missingId = R.id.fragment_change_shift_request_days__button_send;
        MaterialButton sendButton = (MaterialButton) ViewFinder.findChildViewById(R.id.fragment_change_shift_request_days__button_send, view);
        if (sendButton != null) {
            missingId = R.id.fragment_change_shift_request_days__divider;
            if ((MaterialDivider) ViewFinder.findChildViewById(R.id.fragment_change_shift_request_days__divider, view) != null) {
                missingId = R.id.fragment_change_shift_request_days__edit_text_description;
                CustomEditText descriptionText = (CustomEditText) ViewFinder.findChildViewById(R.id.fragment_change_shift_request_days__edit_text_description, view);
                if (descriptionText != null) {
                    missingId = R.id.fragment_change_shift_request_days__recycler_view_shift_days;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.fragment_change_shift_request_days__recycler_view_shift_days, view);
                    if (recyclerView != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        this.binding = new AppLogger(root, sendButton, descriptionText, recyclerView);
                        return root;
                    }
                }
            }
        }
        // Reached only when a required child is missing. The fragment then fails at inflation
        // instead of hitting a null later.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The flag comes only from saved state, so a new fragment starts with false.
        if (savedInstanceState != null) {
            this.validateRequestHandled = savedInstanceState.getBoolean("key_validate_request_handled", false);
        }

        // The ViewModel is taken from the activity's store, so every fragment of the same activity
        // gets the same instance along with the data chosen on earlier screens. The key built
        // below is the one ViewModelProvider.get(Class) uses by default.
        ComponentActivity activity = this.requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        String className = ChangeShiftRequestViewModel.class.getCanonicalName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), ChangeShiftRequestViewModel.class);

        this.isRtl = getResources().getBoolean(R.bool.locale_is_rtl);

        this.requireActivity().setTitle(this.viewModel.withSubstitute
                ? getString(R.string.fragment_change_shift_request_days__with_substitute_title)
                : getString(R.string.fragment_change_shift_request_days__without_substitute_title));

        if (getActivity() != null) {
            final List<ChoiceHolder> items = this.viewModel.shiftDays;
            // This runs once and only with a substitute. onlyChangeItems is true because the
            // adapter is created just below and is still null here. No row refresh or dialog can
            // happen at this point; the tags are simply in place when the adapter binds the rows.
            if (!this.validateRequestHandled && this.viewModel.withSubstitute) {
                this.validateShiftRequests(this.viewModel.validateResult, items, true);
                this.validateRequestHandled = true;
            }

            // The list leaves out the first and last entries. With 5 days the adapter gets entries
            // 1 to 3; with 2 or fewer days it gets null.
            this.adapter = new ShiftDayAdapter(
                    items.size() > 2
                            ? items.subList(1, items.size() - 1) // remove first and last element
                            : null,
                    this,
                    this.isRtl,
                    this.viewModel.withSubstitute);
            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this.binding.recyclerView.getContext()));
            ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
        }

        ((MaterialButton) this.binding.sendButton).setOnClickListener(new OnBoardingClickListener(12, this));

        // The callback is registered with the view's lifecycle owner, so it is removed when the
        // view is destroyed and is not added twice after recreation.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new androidx.fragment.app.i0_2(this, 6));

        // After recreation the fragment manager may already hold the incorrect-pattern dialog. It
        // is given this fragment's dialogResultCallback so that its positive button reaches the
        // current instance.
        final ListDialogFragment submitErrorDialog = (ListDialogFragment) this.requireActivity().getSupportFragmentManager().findFragmentByTag("send_error_incorrect_pattern_dialog_tag");

        if (submitErrorDialog != null)
            submitErrorDialog.setPositiveButtonListener(this.dialogResultCallback);
    }

    /**
     * Tags each day with the request type of every error range that contains the day's id. A range
     * is half-open: with fromDate 100 and toDate 200, a day whose id is 100 is tagged and one
     * whose id is 200 is not. errorInfo is dereferenced, so it must not be null. With
     * onlyChangeItems false, every row is redrawn and a dialog shows errorInfo's message; with
     * true, only the data changes.
     */
    public final void validateShiftRequests(ErrorInfo errorInfo, List<ChoiceHolder> items, boolean onlyChangeItems) {

        if (this.getActivity() == null || items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            ChoiceHolder item = items.get(i);
            // A fresh list is created on each pass, so tags from an earlier validation do not stay
            // behind.
            item.requestTypes = new ArrayList<>();
            if (!ListUtils.isEmpty(errorInfo.errorItems))
                for (ShiftRequestFilter errorItem : errorInfo.errorItems) {
                    if (errorItem.fromDate <= item.id
                            && item.id < errorItem.toDate) {

                        item.requestTypes.add(errorItem.requestType);
                    }
                }

            // The index i has to match the adapter's position. That holds when items is the
            // adapter's own list, as it is in submitRequest.
            if (!onlyChangeItems)
                this.adapter.notifyItemChanged(i);
        }

        if (!onlyChangeItems) {
            ListDialogFragment errorDialog = new ListDialogFragment();
            errorDialog.titleRes = R.string.error;
            errorDialog.title = null;
            errorDialog.message = errorInfo.errorMessage(this.getActivity());
            errorDialog.messageRes = 0;
            errorDialog.positiveText = this.getString(R.string.dialog_error__button_ok);
            errorDialog.positiveListener = null;
            errorDialog.cancelableOnTouchOutside = true;
            errorDialog.show(getActivity().getSupportFragmentManager(), "validate_dialog_tag");
        }
    }

    /**
     * Sends the pending request when errorInfo is null or not failed. Otherwise it dismisses the
     * progress dialog, tags the failing days and shows the error dialog.
     */
    public final void submitRequest(ErrorInfo errorInfo) {

        if (this.getActivity() != null && (errorInfo == null || !errorInfo.failed)) {

            FragmentActivity activity = this.getActivity();
            WorkShiftChangeRequestBuilder pendingRequest = this.viewModel.pendingRequest;

            // The outcome of the send reaches submitResultCallback.
            ShiftChangeTask shiftChangeTask = new ShiftChangeTask(
                    activity,
                    ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING,
                    activity,
                    pendingRequest,
                    submitResultCallback,
                    1);

            shiftChangeTask.start();
            return;
        }

        NetworkHandler.dismissProgressDialog(this.getActivity());
        // adapter.items is passed so that the row indices used in validateShiftRequests line up
        // with the adapter's positions.
        validateShiftRequests(errorInfo, this.adapter.items, false);
    }

    /**
     * The message is built from the periods' timestamps. With no timestamps it uses the single-day
     * text; otherwise it uses the plural text with the dates after a blank line. For two periods
     * the argument is a blank line followed by two date lines, each ending in a newline.
     */
    public final void showNonEditableDaysError(ArrayList<ShiftPeriod> nonEditableShiftPeriods) {

        if (this.getActivity() == null) return;

        ArrayList<Long> nonEditableDays = new ArrayList<>();

        if (nonEditableShiftPeriods != null) {
            for (ShiftPeriod nonEditableShiftPeriod : nonEditableShiftPeriods) {
                nonEditableDays.add(nonEditableShiftPeriod.timestamp);
            }
        }

        ListDialogFragment dialog = new ListDialogFragment();

        String message;

        if (nonEditableDays.isEmpty()) {
            message = getString(R.string.fragment_change_shift_request_days__error_non_editable_day);
        } else {
            Object[] messageParts = new Object[1];
            messageParts[0] = "\n\n" + this.formatDayList(nonEditableDays);
            message = getResources().getString(R.string.fragment_change_shift_request_days__error_non_editable_days, messageParts);
        }

        dialog.message = message;
        dialog.messageRes = 0;
        dialog.positiveText = this.getString(R.string.ok);
        dialog.positiveListener = null;
        dialog.cancelableOnTouchOutside = true;
        dialog.show(getActivity().getSupportFragmentManager(), "send_next_day_incorrect_pattern_error_dialog_tag");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Only the validation flag is stored. The cached help texts are not saved and are rebuilt
        // on demand after recreation.
        outState.putBoolean("key_validate_request_handled", this.validateRequestHandled);
    }

    /**
     * Each day is formatted in the calendar of host and followed by a newline, so a non-empty
     * result ends with one. A day whose formatting throws is left out while the rest still appear,
     * and an empty list gives an empty string.
     */
    public final String formatDayList(ArrayList<Long> days) {

        StringBuilder result = new StringBuilder();

        for (Long day : days) {
            try {
                result.append(CalendarSystem.forType(this.host).formatDate(day)).append("\n");
            } catch (Exception ex) {
                // ignored
            }
        }

        return result.toString();
    }

    /** The first day of each range the validation rejected, one per line as in formatDayList. */
    public final String formatErrors(List<ShiftRequestFilter> errorItems) {
        ArrayList<Long> days = new ArrayList<>();
        for (ShiftRequestFilter item : errorItems) {
            days.add(item.fromDate);
        }
        return formatDayList(days);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_change_shift_request_days_help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Both help items return true even without an activity, so the click counts as handled.
        // Any other item returns false and is left to other handlers.
        if (item.getItemId() == R.id.menu_fragment_change_shift_request_help__item_incorrect_pattern) {

            if (this.getActivity() == null) {
                return true;
            }

            // The text is built once from the pattern details' list of lines, one line per entry.
            // If the state, its details or the list is missing, the text stays null, the dialog is
            // shown with a null message, and the next tap tries again.
            if (this.incorrectPatternsText == null) {
                IncorrectPatternState state = (IncorrectPatternState) this.viewModel.getPatternResult().getValue();

                if (state != null && state.patternDetails != null && state.patternDetails.c != null) {
                    StringBuilder descriptionBuilder = new StringBuilder();

                    for (String line : (List<String>) state.patternDetails.c) {
                        descriptionBuilder.append(line).append("\n");
                    }

                    this.incorrectPatternsText = descriptionBuilder.toString();
                }
            }

            ListDialogFragment incompatiblePatternDetailsDialog = new ListDialogFragment();

            incompatiblePatternDetailsDialog.title = getString(R.string.fragment_change_shift_request_days__incorrect_pattern);
            incompatiblePatternDetailsDialog.titleRes = 0;
            incompatiblePatternDetailsDialog.message = this.incorrectPatternsText;
            incompatiblePatternDetailsDialog.messageRes = 0;
            incompatiblePatternDetailsDialog.positiveText = getString(R.string.ok);
            incompatiblePatternDetailsDialog.positiveListener = null;
            incompatiblePatternDetailsDialog.cancelableOnTouchOutside = true;
            incompatiblePatternDetailsDialog.show(getActivity().getSupportFragmentManager(), "incorrect_patterns_dialog_tag");

            return true;
        } else if (item.getItemId() == R.id.menu_fragment_change_shift_request_help__item_work_shifts) {

            if (this.getActivity() == null) {
                return true;
            }

            // Cached like the pattern text, but only built when workShiftInfos exists. Each entry
            // becomes a line of the form code : title.
            if (this.workShiftsText == null && this.viewModel.workShiftInfos != null) {
                StringBuilder subTextBuilder = new StringBuilder();
                for (ShiftCodeEntry workShiftInfo : this.viewModel.workShiftInfos) {
                    subTextBuilder.append(workShiftInfo.code).append(" : ").append(workShiftInfo.title).append("\n");
                }

                this.workShiftsText = subTextBuilder.toString();
            }

            ListDialogFragment selectedInvalidPattern = new ListDialogFragment();

            selectedInvalidPattern.titleRes = R.string.fragment_change_shift_request_days__work_shifts;
            selectedInvalidPattern.title = null;
            selectedInvalidPattern.message = this.workShiftsText;
            selectedInvalidPattern.messageRes = 0;
            selectedInvalidPattern.positiveText = this.getString(R.string.ok);
            selectedInvalidPattern.positiveListener = null;
            selectedInvalidPattern.cancelableOnTouchOutside = true;
            selectedInvalidPattern.show(getActivity().getSupportFragmentManager(), "work_shifts_dialog_tag");

            return true;
        }

        return false;
    }
}
