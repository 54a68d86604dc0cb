/*
 * Shows one shift day of a change-shift request: its date, current shift, a button for choosing an
 * alternative shift, a save button and a help menu. onCreateView builds the binding that
 * onViewCreated then fills. onViewCreated also sets shiftViewModel from the activity's
 * ViewModelStore, which the menu handlers read. The chosen alternative is kept as an index in the
 * fragment-scoped SelectionViewModel, pointing into alternativeShiftNames whose slot 0 is the none
 * entry. The help items open list dialogs whose text is built once from the shared view model and
 * then cached in fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import app.core.TaggedHolder;
import app.ess.error.ServerErrorMessageResolver;
import bindings.SubmitData;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import views.ViewFinder;

public class ShiftDayFragment extends BaseLifecycleFragment {
    /**
     * The day shown here, read from the arguments in onViewCreated; its id and current shift must
     * be set, as both are read without null checks.
     */
    public ChoiceHolder shiftInfo;
    /**
     * Fragment-scoped; its selectedIndex indexes alternativeShiftNames.
     */
    public SelectionViewModel selectionViewModel;
    /**
     * Set in onCreateView; holds the views that onViewCreated fills and wires.
     */
    public SubmitData binding;
    public final ServerErrorMessageResolver pendingActions = new ServerErrorMessageResolver();
    public ChangeShiftRequestViewModel shiftViewModel;
    /**
     * Lazy cache for the incorrect-pattern dialog message; null until it is first built.
     */
    public String incorrectPatternsText;
    /**
     * Lazy cache for the work-shift dialog message; null until it is first built.
     */
    public String workShiftsText;
    public ArrayList<ShiftItem> alternativeShifts;
    /**
     * Picker names: slot 0 is the none string and slot i+1 is the code of alternativeShifts entry
     * i.
     */
    public String[] alternativeShiftNames;
    public final ChangeShiftCallback resultListener = new ChangeShiftCallback(0, this);

    public ShiftDayFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the system calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();

        // Inflated with a null parent and returned unattached, so the fragment framework attaches
        // it to the container.
        ConstraintLayout resultView = (ConstraintLayout) layoutInflater.inflate(R.layout.fragment_change_shift_day, null, false);

        // As in the adapter, resourceId tracks the view being looked up so the exception below
        // names the first missing one.
        int resourceId = R.id.fragment_change_shift_day__button_save;
        MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(resourceId, resultView);

        if (button != null) {
            resourceId = R.id.fragment_change_shift_day__content_text_view_alternative_shift;
            MaterialButton contentTextViewAlternativeShift = (MaterialButton) ViewFinder.findChildViewById(resourceId, resultView);

            if (contentTextViewAlternativeShift != null) {
                resourceId = R.id.fragment_change_shift_day__content_text_view_current_shift;
                ContentTextView contentTextViewCurrentShift = (ContentTextView) ViewFinder.findChildViewById(resourceId, resultView);

                if (contentTextViewCurrentShift != null) {
                    resourceId = R.id.fragment_change_shift_day__content_text_view_date;
                    ContentTextView contentTextViewDate = (ContentTextView) ViewFinder.findChildViewById(resourceId, resultView);

                    if (contentTextViewDate != null) {
                        resourceId = R.id.fragment_change_shift_day__content_text_view_description;
                        ContentTextView contentTextViewDescription = (ContentTextView) ViewFinder.findChildViewById(resourceId, resultView);

                        if (contentTextViewDescription != null) {
                            resourceId = R.id.fragment_change_shift_day__label_text_view_alternative_shift;
                            LabelTextView labelTextViewAlternativeShift = (LabelTextView) ViewFinder.findChildViewById(resourceId, resultView);

                            if (labelTextViewAlternativeShift != null) {
                                resourceId = R.id.fragment_change_shift_day__label_text_view_current_shift_title;
                                LabelTextView labelTextViewCurrentShiftTitle = (LabelTextView) ViewFinder.findChildViewById(resourceId, resultView);

                                if (labelTextViewCurrentShiftTitle != null) {
                                    resourceId = R.id.fragment_change_shift_day__label_text_view_date;
                                    LabelTextView labelTextViewDate = (LabelTextView) ViewFinder.findChildViewById(resourceId, resultView);

                                    if (labelTextViewDate != null) {
                                        // Only six views are kept; the description,
                                        // alternative-shift label and current-shift title are
                                        // checked for presence but not stored.
                                        binding = new SubmitData(
                                                resultView,
                                                button,
                                                contentTextViewAlternativeShift,
                                                contentTextViewCurrentShift,
                                                contentTextViewDate,
                                                labelTextViewDate
                                        );

                                        return resultView;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(resultView.getResources().getResourceName(resourceId)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the two help items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.fragment_change_shift_request_days_help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity fragmentActivity;
        // With no activity the click is still reported as handled, but no dialog is shown.
        if (item.getItemId() == R.id.menu_fragment_change_shift_request_help__item_incorrect_pattern) {
            fragmentActivity = getActivity();
            if (fragmentActivity == null)
                return true;

            // Built only once: a non-null cache is reused on later clicks, while missing pattern
            // data leaves it null so the next click tries again.
            if (incorrectPatternsText == null) {
                IncorrectPatternState incorrectPatternState =
                        (IncorrectPatternState) shiftViewModel.getPatternResult().d();
                if (incorrectPatternState != null) {
                    androidx.appcompat.widget.b0_2 incorrectPatternResponse =
                            incorrectPatternState.patternDetails;
                    if (incorrectPatternResponse != null && incorrectPatternResponse.c != null) {
                        // Each pattern becomes its own line; the list ["A", "B"] gives "A\nB\n".
                        StringBuilder builder = new StringBuilder();
                        for (String pattern :
                                (List<String>) incorrectPatternResponse.c) {
                            builder.append(pattern);
                            builder.append("\n");
                        }
                        incorrectPatternsText = builder.toString();
                    }
                }
            }

            // The title is passed as text with titleRes 0, while the work-shift dialog uses
            // titleRes with title null; each dialog sets one and clears the other. The message is
            // null when no pattern data was available.
            ListDialogFragment dialogFragment = new ListDialogFragment();
            dialogFragment.title = getString(R.string.fragment_change_shift_request_days__incorrect_pattern);
            dialogFragment.titleRes = 0;
            dialogFragment.message = incorrectPatternsText;
            dialogFragment.messageRes = 0;
            dialogFragment.positiveText = getString(R.string.ok);
            dialogFragment.negativeText = null;
            dialogFragment.cancelableOnTouchOutside = true;
            // The tag tells this dialog apart from the work-shift one in the activity's fragment
            // manager.
            dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "incorrect_patterns_dialog_tag");

            return true;
        }
        if (item.getItemId() == R.id.menu_fragment_change_shift_request_help__item_work_shifts) {
            fragmentActivity = getActivity();
            if (fragmentActivity == null)
                return true;

            // Same lazy caching as above; each entry becomes one line "code : title", so code M
            // with title Morning gives "M : Morning\n".
            if (workShiftsText == null) {
                if (shiftViewModel.workShiftInfos != null) {
                    StringBuilder builder = new StringBuilder();
                    for (ShiftCodeEntry workShift :
                            shiftViewModel.workShiftInfos) {
                        builder.append(workShift.code).append(" : ").append(workShift.title).append("\n");
                    }
                    workShiftsText = builder.toString();
                }
            }

            ListDialogFragment dialogFragment = new ListDialogFragment();
            dialogFragment.titleRes = R.string.fragment_change_shift_request_days__work_shifts;
            dialogFragment.title = null;
            dialogFragment.message = workShiftsText;
            dialogFragment.messageRes = 0;
            dialogFragment.positiveText = getString(R.string.ok);
            dialogFragment.negativeText = null;
            dialogFragment.cancelableOnTouchOutside = true;
            dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "work_shifts_dialog_tag");
            return true;
        }
        // Leaves any other menu item to other handlers.
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The day arrives as a Serializable argument; without arguments shiftInfo stays as it
            // was, yet the reads below need it non-null.
            shiftInfo = (ChoiceHolder) arguments.getSerializable("key_personnel_shift_info");
        }

        //set title of application bar
        requireActivity().setTitle(getString(R.string.list_item_shift_day__title));

        // view model shared with the hosting activity
        ComponentActivity activity = requireActivity();
        ViewModelStore activityStore = activity.getViewModelStore();
        ViewModelProvider.Factory activityFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras activityExtras = activity.getDefaultViewModelCreationExtras();
        // Built from the activity's store, factory and extras, so the model is scoped to the
        // activity rather than to this fragment.
        ViewModelProvider activityProvider = new ViewModelProvider(activityStore, activityFactory, activityExtras);
        KClass shiftModelClass = Reflection.getOrCreateKotlinClass(ChangeShiftRequestViewModel.class);
        String shiftModelName = shiftModelClass.getQualifiedName();
        // getQualifiedName returns null for local and anonymous classes, which cannot serve as a
        // key here.
        if (shiftModelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the key ViewModelProvider.get(Class) uses, so any caller of that method on the
        // same activity receives this same instance.
        shiftViewModel = activityProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(shiftModelName), ChangeShiftRequestViewModel.class);
        // Null when the pattern live data or its value is missing. The name list below then holds
        // only the "none" slot.
        alternativeShifts = shiftViewModel.patternResult != null && shiftViewModel.patternResult.d() != null
                ? (ArrayList<ShiftItem>) ((IncorrectPatternState) shiftViewModel.patternResult.d()).patternDetails.b
                : null;

        // view model of this fragment, created for the given shift day
        TaggedHolder selectionFactory = new TaggedHolder(
                10,
                shiftInfo,
                alternativeShifts);
        // The factory is used only when this fragment's store holds no SelectionViewModel yet;
        // after recreation the stored instance, with its selectedIndex, is returned instead.
        ViewModelProvider selectionProvider = new ViewModelProvider(
                getViewModelStore(),
                selectionFactory,
                getDefaultViewModelCreationExtras());
        KClass selectionModelClass = Reflection.getOrCreateKotlinClass(SelectionViewModel.class);
        String selectionModelName = selectionModelClass.getQualifiedName();
        if (selectionModelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        selectionViewModel = selectionProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(selectionModelName), SelectionViewModel.class);

        //reattach the listener of an already shown alternative work shift dialog
        ListDialogFragment dialogFragment = (ListDialogFragment)
                requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_select_alternative_shifts");
        // Only a dialog still registered under this tag gets the listener, so a choice made in a
        // dialog shown before recreation reaches this fragment instance.
        if (dialogFragment != null) {
            dialogFragment.setItemSelectedListener(new ShiftDialogClickListener(this, 1));
        }

        //set date
        try {
            ((ContentTextView) binding.dateText).setText(CalendarSystem.forType(host).formatDate(shiftInfo.id));
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        }

        //current shift
        ((ContentTextView) binding.currentShiftText).setText(shiftInfo.currentShift.displayCode);

        if (getActivity() != null) {
            // Must lie within 0 to alternativeCount, or indexing the names array throws; 0 selects
            // the none entry.
            int selectedIndex = selectionViewModel.selectedIndex;
            int alternativeCount = alternativeShifts == null ? 0 : alternativeShifts.size();
            // One extra slot for none: three alternatives give a four-element array with their
            // codes at indexes 1 to 3.
            alternativeShiftNames = new String[alternativeCount + 1];
            alternativeShiftNames[0] = getString(R.string.search_filter_item_none);
            for (int i = 0; i < alternativeCount; i++) {
                alternativeShiftNames[i + 1] = alternativeShifts.get(i).code;
            }

            //selected shift
            ((MaterialButton) binding.alternativeShiftButton).setText(alternativeShiftNames[selectedIndex]);

            // The alternative button and binding.dateLabel share one listener, so a click on
            // either gives the same action.
            ShiftClickListener alternativeShiftClickListener = new ShiftClickListener(this, 0);
            ((MaterialButton) binding.alternativeShiftButton).setOnClickListener(alternativeShiftClickListener);
            ((LabelTextView) binding.dateLabel).setOnClickListener(alternativeShiftClickListener);
        }

        ((MaterialButton) binding.saveButton).setOnClickListener(new ShiftClickListener(this, 1));
    }
}
