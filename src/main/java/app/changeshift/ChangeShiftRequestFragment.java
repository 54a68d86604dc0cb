/*
 * Builds the change-shift request screen. c0 inflates the layout, checks that each required view
 * exists and fills a ShiftRequestBinding. p0 then attaches listeners and observers to that
 * binding, so c0 must run before p0. A DateRangeViewModel holds the chosen date range, while
 * ChangeShiftRequestViewModel comes from the activity's store and is shared with
 * IncorrectPatternFragment. Date picker results arrive through onDateSet, which changes one bound
 * of the stored DateRange and hands it back to selectedDateRange, where an observer registered in
 * p0 watches it.
 */
package app.changeshift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.a0_2;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import app.dranobex.RadioCheckedListener;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ReceiverCallback;
import app.network.handler.NetworkHandler;
import views.ViewFinder;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ChangeShiftRequestFragment extends BaseLifecycleFragment implements DatePickerListener {
    public ChangeShiftRequestViewModel shiftRequestViewModel;
    public DateRangeViewModel dateRangeViewModel;
    /**
     * Null until c0 runs. p0 reads every view through it, so p0 cannot work before c0 has assigned
     * it.
     */
    public ShiftRequestBinding binding;

    public final ChangeShiftCallback changeShiftCallback = new ChangeShiftCallback(2, this);
    public final ServerErrorMessageResolver callbacks = new ServerErrorMessageResolver();

    /**
     * Shows an error dialog to assist the user.
     *
     * @param error The errors that occurred on server.
     */
    public static void showErrorDialog(ChangeShiftRequestFragment fragment, List<String> error) {
        // When E() gives null the method returns at once, so in that case no dialog is shown and
        // nothing is dismissed.
        if (fragment.E() == null) {
            return;
        }

        NetworkHandler.dismissProgressDialog(fragment.E());

        // Each error is followed by a newline, so errors a and b give the text a, newline, b,
        // newline. An empty list gives an empty message, and the dialog is still shown.
        StringBuilder errorMessage = new StringBuilder();
        for (String e : error) {
            errorMessage.append(e).append("\n");
        }

        ListDialogFragment dialogFragment = new ListDialogFragment();
        // The title comes from a resource id with the string title cleared, while the button text
        // is resolved here and its resource id left at 0.
        dialogFragment.titleRes = R.string.error;
        dialogFragment.title = null;
        dialogFragment.message = errorMessage.toString();
        dialogFragment.positiveTextRes = 0;
        dialogFragment.positiveText = fragment.N(R.string.dialog__positive_button_title_ok);
        dialogFragment.positiveListener = null;

        dialogFragment.J0(fragment.E().getSupportFragmentManager(), "error_dialog_tag");
    }

    /**
     * View creation event
     */
    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_shift_request, container, false);
        // id always holds the id of the lookup being tried, because each assignment happens inside
        // its condition before the null test. When a lookup fails, control falls out of the nested
        // ifs with id naming the first missing view. For example, if the ScrollView is absent, id
        // equals R.id.fragment_change_shift_request__content when the throw is reached.
        int id;
        MaterialButton buttonShowShift;
        // All thirteen lookups must succeed. The container, the request-type label and both radio
        // buttons are checked here but not stored in the binding, and a missing one still throws.
        if ((buttonShowShift = (MaterialButton) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__button_show_shift, view)) != null) {
            TokenCompleteTextView chipsSubstitute;
            if ((chipsSubstitute = (TokenCompleteTextView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__chips_substitute, view)) != null) {
                ScrollView content;
                if ((content = (ScrollView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__content, view)) != null) {
                    ConstraintLayout frameLayoutContainer;
                    if ((frameLayoutContainer = (ConstraintLayout) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__frame_layout_container, view)) != null) {
                        LabelTextView endDateLabel;
                        if ((endDateLabel = (LabelTextView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__label_text_view_end_date, view)) != null) {
                            LabelTextView requestTypeLabel;
                            if ((requestTypeLabel = (LabelTextView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__label_text_view_request_type, view)) != null) {
                                LabelTextView startDateLabel;
                                if ((startDateLabel = (LabelTextView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__label_text_view_start_date, view)) != null) {
                                    CircularProgressIndicator progressBar;
                                    if ((progressBar = (CircularProgressIndicator) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__progress_bar, view)) != null) {
                                        RadioButton radioButtonWithSubstitute;
                                        if ((radioButtonWithSubstitute = (RadioButton) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__radio_button_with_substitute, view)) != null) {
                                            RadioButton radioButtonWithoutSubstitute;
                                            if ((radioButtonWithoutSubstitute = (RadioButton) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__radio_button_without_substitute, view)) != null) {
                                                RadioGroup radioGroupRequestType;
                                                if ((radioGroupRequestType = (RadioGroup) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__radio_group_request_type, view)) != null) {
                                                    ContentTextView textViewEndDate;
                                                    if ((textViewEndDate = (ContentTextView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__text_view_end_date, view)) != null) {
                                                        ContentTextView textViewStartDate;
                                                        if ((textViewStartDate = (ContentTextView) ViewFinder.findChildViewById(id = R.id.fragment_change_shift_request__text_view_start_date, view)) != null) {
                                                            // The cast requires the layout's root to be a
                                                            // FrameLayout; any other root type fails here with
                                                            // ClassCastException.
                                                            FrameLayout rootView = (FrameLayout) view;
                                                            // A new binding replaces any earlier one each time
                                                            // the view is created.
                                                            binding = new ShiftRequestBinding();
                                                            binding.buttonShowShift = buttonShowShift;
                                                            binding.chipsSubstitute = chipsSubstitute;
                                                            binding.content = content;
                                                            binding.labelTextViewEndDate = endDateLabel;
                                                            binding.labelTextViewStartDate = startDateLabel;
                                                            binding.progressBar = progressBar;
                                                            binding.radioGroupRequestType = radioGroupRequestType;
                                                            binding.textViewEndDate = textViewEndDate;
                                                            binding.textViewStartDate = textViewStartDate;
                                                            return rootView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the failed id into its
        // full resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * View creating complete event
     */
    @Override
    public final void p0(View view, Bundle savedInstanceState) {
        // The date range model comes from a provider built on x(), H() and p(), not on the
        // activity's store that the request model below uses.
        ViewModelProvider fragmentProvider = new ViewModelProvider(x(), H(), p());
        KClass dateRangeClass = Reflection.getOrCreateKotlinClass(DateRangeViewModel.class);
        String dateRangeClassName = dateRangeClass.getQualifiedName();
        // getQualifiedName gives null for local or anonymous classes, which have no name to build
        // a key from, so they are rejected before any lookup.
        if (dateRangeClassName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the prefix ViewModelProvider uses for its default key plus the class name.
        // Using it means get returns the same instance that a plain get by class would return from
        // the same store.
        dateRangeViewModel = fragmentProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(dateRangeClassName), DateRangeViewModel.class);

        // The request model is scoped to the activity. IncorrectPatternFragment fetches it
        // with the same key, so both fragments share shiftDays, patternResult and the other
        // fields.
        ComponentActivity activity = t0();
        ViewModelProvider activityProvider = new ViewModelProvider(activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory(), activity.getDefaultViewModelCreationExtras());
        KClass requestClass = Reflection.getOrCreateKotlinClass(ChangeShiftRequestViewModel.class);
        String requestClassName = requestClass.getQualifiedName();
        if (requestClassName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        shiftRequestViewModel = activityProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(requestClassName), ChangeShiftRequestViewModel.class);

        ((RadioGroup) binding.radioGroupRequestType).setOnCheckedChangeListener(
                new RadioCheckedListener(5, this));
        // The two E() checks guard only the date listeners. When E() is null the start and end
        // fields get no click handler, while the rest of the setup below still runs.
        if (E() != null) {
            // The label and the value text share one listener, so a tap on either is handled the
            // same way. The start fields use 2, the end fields 0 and the show-shift button 1 as
            // the integer argument.
            ChangeShiftRequestClickListener changeShiftRequestClickListener = new ChangeShiftRequestClickListener(this, 2);
            ((LabelTextView) binding.labelTextViewStartDate).setOnClickListener(changeShiftRequestClickListener);
            ((ContentTextView) binding.textViewStartDate).setOnClickListener(changeShiftRequestClickListener);
        }

        if (E() != null) {
            ChangeShiftRequestClickListener changeShiftRequestClickListener = new ChangeShiftRequestClickListener(this, 0);
            ((LabelTextView) binding.labelTextViewEndDate).setOnClickListener(changeShiftRequestClickListener);
            ((ContentTextView) binding.textViewEndDate).setOnClickListener(changeShiftRequestClickListener);
        }

        ((TokenCompleteTextView) binding.chipsSubstitute).prepare();
        ((TokenCompleteTextView) binding.chipsSubstitute).setTokenLimit(1);
        ((TokenCompleteTextView) binding.chipsSubstitute).setThreshold(3);
        ((TokenCompleteTextView) binding.chipsSubstitute).setTokenListener(
                new ReceiverCallback(12, this));

        ((MaterialButton) binding.buttonShowShift).setOnClickListener(new ChangeShiftRequestClickListener(this, 1));

        // getPatternResult creates the pattern holder on first use. After this call the shared
        // model's patternResult field is therefore non-null, and IncorrectPatternFragment reads
        // that field directly.
        shiftRequestViewModel.getPatternResult().e(Q(),
                new ChangeShiftRequestObserver(this, 0));

        // This observer receives the range that onDateSet updates.
        dateRangeViewModel.selectedDateRange.e(Q(),
                new ChangeShiftRequestObserver(this, 1));

        // The request model is scoped to the activity, so a pending request and result from an
        // earlier view would still be there. Clearing both makes each new view start without them.
        shiftRequestViewModel.pendingRequest = null;
        shiftRequestViewModel.lastResult = null;
    }

    /**
     * Date selection complete event
     */
    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The dialog's tag decides which bound changes; a dialog with any other tag changes
        // nothing.
        if ("start_date_picker_dialog_tag".equals(datePickerDialog.getTag())) {
            DateRangeViewModel dateRangeViewModel = this.dateRangeViewModel;
            // monthOfYear is zero-based, as GregorianCalendar expects, so 0 is January. The time
            // is local midnight with the milliseconds cleared, so picking the same day twice gives
            // the same value. This matches the midnight values that DateRangeViewModel starts
            // with.
            Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startDate = calendar.getTimeInMillis();
            a0_2 selectedDateRange = dateRangeViewModel.selectedDateRange;
            DateRange oldValue = (DateRange) selectedDateRange.d();
            // With no current range nothing changes. Otherwise the stored DateRange is changed in
            // place and passed back to g, leaving endDate, isSet and shift as they were.
            if (oldValue != null) {
                oldValue.startDate = startDate;
                selectedDateRange.g(oldValue);
            }
        } else if ("end_date_picker_dialog_tag".equals(datePickerDialog.getTag())) {
            // The same steps as the start branch, applied to endDate; startDate, isSet and shift
            // keep their values.
            DateRangeViewModel dateRangeViewModel = this.dateRangeViewModel;
            Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long endDate = calendar.getTimeInMillis();
            a0_2 selectedDateRange = dateRangeViewModel.selectedDateRange;
            DateRange oldValue = (DateRange) selectedDateRange.d();
            if (oldValue != null) {
                oldValue.endDate = endDate;
                selectedDateRange.g(oldValue);
            }
        }
    }
}
