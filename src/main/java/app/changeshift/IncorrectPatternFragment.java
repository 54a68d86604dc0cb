/*
 * c0 inflates the layout and stores its send button and recycler view in a TaggedHolder, which p0
 * then reads, so c0 must run first. p0 takes ChangeShiftRequestViewModel from the activity's
 * store, the same instance ChangeShiftRequestFragment uses. It then gets a ShiftListViewModel
 * whose factory receives that model's shiftDays and workShifts. The shift codes of the current
 * pattern state fill shiftNames behind a leading none entry. Both help menu items build their
 * dialog text from the shared model on first use and keep it in a field for later taps.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import app.core.TaggedHolder;
import app.ess.error.ServerErrorMessageResolver;
import views.ViewFinder;
import app.welfare.inn.InnPlaceAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Shows the days of a change request whose shift pattern is incorrect, and two help dialogs from
 * the options menu.
 */
public class IncorrectPatternFragment extends BaseLifecycleFragment {
    public ChangeShiftRequestViewModel requestViewModel;
    public ShiftListViewModel shiftListViewModel;
    /**
     * Set in c0: first is the send button and second is the recycler view.
     */
    public TaggedHolder binding;

    public final ChangeShiftCallback resultListener = new ChangeShiftCallback(4, this);

    public final ServerErrorMessageResolver callbacks = new ServerErrorMessageResolver();

    public boolean isRtl;
    /**
     * Cached by the first help tap that finds data. Later taps reuse it even if the shared model
     * has changed, and it stays null until data exists.
     */
    public String patternsText;
    public String workShiftsText;

    public ArrayList shifts;
    public InnPlaceAdapter shiftAdapter;
    /**
     * Index 0 holds the none label and index i+1 the code of shifts item i.
     */
    public String[] shiftNames;

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        z0();
    }

    @Override
    public final void p0(View view, Bundle savedInstanceState) {
        t0().setTitle(N(R.string.fragment_change_shift_request_days__with_substitute_title));
        ComponentActivity activity = t0();
        ViewModelProvider activityProvider = new ViewModelProvider(activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory(), activity.getDefaultViewModelCreationExtras());
        KClass requestClass = Reflection.getOrCreateKotlinClass(ChangeShiftRequestViewModel.class);
        String requestClassName = requestClass.getQualifiedName();
        if (requestClassName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        requestViewModel = activityProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(requestClassName), ChangeShiftRequestViewModel.class);

        // ViewModelProvider returns an already stored ShiftListViewModel for this key. The
        // factory, with the shiftDays and workShifts it is given, only takes effect when no
        // instance exists yet, so later p0 calls keep the earlier lists.
        ViewModelProvider fragmentProvider = new ViewModelProvider(x(), new TaggedHolder(11,
                requestViewModel.shiftDays, requestViewModel.workShifts), p());
        KClass shiftListClass = Reflection.getOrCreateKotlinClass(ShiftListViewModel.class);
        String shiftListClassName = shiftListClass.getQualifiedName();
        if (shiftListClassName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        shiftListViewModel = fragmentProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(shiftListClassName), ShiftListViewModel.class);
        isRtl = L().getBoolean(R.bool.locale_is_rtl);

        // The shift list comes from the pattern state already held by the shared model. With no
        // pattern result or no value, it is null and the names hold only the "none" entry.
        shifts = requestViewModel.patternResult != null
                && requestViewModel.patternResult.d() != null
                ? (ArrayList) ((IncorrectPatternState) requestViewModel.patternResult.d()).patternDetails.b
                : null;

        // The adapter gets shiftListViewModel.shifts, not the shifts field built above, and the
        // isRtl flag read from the locale_is_rtl resource.
        shiftAdapter = new InnPlaceAdapter(shiftListViewModel.shifts, this, isRtl);
        ((RecyclerView) binding.second).setAdapter(shiftAdapter);

        // For example, two shifts with codes A and B give the array none label, A, B. Null shifts
        // give a one-entry array with only the none label.
        int shiftCount = shifts == null ? 0 : shifts.size();
        shiftNames = new String[shiftCount + 1];
        shiftNames[0] = N(R.string.search_filter_item_none);

        for (int i = 0; i < shiftCount; i++) {
            shiftNames[i + 1] = ((ShiftItem) shifts.get(i)).code;
        }

        ((MaterialButton) this.binding.first).setOnClickListener(new OnBoardingClickListener(14, this));
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container. The root must be a ConstraintLayout for the casts below.
        View view = I().inflate(R.layout.fragment_incorrect_pattern, null, false);

        // id holds the lookup being tried, so the exception names the first of the two views that
        // is missing.
        int id;
        MaterialButton button;
        if ((button = (MaterialButton) ViewFinder.findChildViewById(id = R.id.fragment_incorrect_pattern__button_send, view)) != null) {
            RecyclerView recyclerView;
            if ((recyclerView = (RecyclerView) ViewFinder.findChildViewById(id = R.id.fragment_incorrect_pattern__recycler_view_shift_days, view)) != null) {
                binding = new TaggedHolder((ConstraintLayout) view, button, recyclerView);
                return (ConstraintLayout) view;
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void b0(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_change_shift_request_days_help, menu);
    }

    @Override
    public final boolean j0(MenuItem item) {
        // Both help items return true even when E() is null and no dialog is shown; any other item
        // returns false.
        if (item.getItemId() == R.id.menu_fragment_change_shift_request_help__item_incorrect_pattern) {
            if (this.E() == null) {
                return true;
            }
            // The text is built only while the cache is null. With no state, no patternDetails or
            // a null c it stays null, the dialog opens with a null message and a later tap tries
            // again. Each entry is followed by a newline.
            if (this.patternsText == null) {
                // Goes through getPatternResult, so the holder is created here if
                // ChangeShiftRequestFragment has not created it.
                IncorrectPatternState patternState = (IncorrectPatternState) requestViewModel.getPatternResult().d();
                if (patternState != null && patternState.patternDetails != null && patternState.patternDetails.c != null) {
                    StringBuilder message = new StringBuilder();
                    for (String patternInfo : (List<String>) patternState.patternDetails.c) {
                        message.append(patternInfo).append("\n");
                    }
                    patternsText = message.toString();
                }
            }

            ListDialogFragment dialogFragment = new ListDialogFragment();
            dialogFragment.title = N(R.string.fragment_change_shift_request_days__incorrect_pattern);
            dialogFragment.titleRes = 0;
            dialogFragment.message = patternsText;
            dialogFragment.positiveTextRes = 0;
            dialogFragment.positiveText = N(R.string.ok);
            dialogFragment.positiveListener = null;
            dialogFragment.cancelableOnTouchOutside = true;
            dialogFragment.J0(E().getSupportFragmentManager(), "incorrect_patterns_dialog_tag");
        } else if (item.getItemId() == R.id.menu_fragment_change_shift_request_help__item_work_shifts) {
            if (this.E() == null) {
                return true;
            }
            // Each entry becomes one line of the form code : title. workShiftInfos is a HashSet,
            // so the lines follow its iteration order, which is not sorted.
            if (this.workShiftsText == null) {
                HashSet workShiftInfos = requestViewModel.workShiftInfos;
                if (workShiftInfos != null) {
                    StringBuilder message = new StringBuilder();
                    for (ShiftCodeEntry workShiftInfo : (HashSet<ShiftCodeEntry>) workShiftInfos) {
                        message.append(workShiftInfo.code).append(" : ").append(workShiftInfo.title).append("\n");
                    }
                    workShiftsText = message.toString();
                }
            }

            ListDialogFragment dialogFragment = new ListDialogFragment();
            // Unlike the pattern dialog, this title comes from a resource id and the string title
            // is cleared.
            dialogFragment.titleRes = R.string.fragment_change_shift_request_days__work_shifts;
            dialogFragment.title = null;
            dialogFragment.message = workShiftsText;
            dialogFragment.positiveTextRes = 0;
            dialogFragment.positiveText = N(R.string.ok);
            dialogFragment.positiveListener = null;
            dialogFragment.cancelableOnTouchOutside = true;
            dialogFragment.J0(E().getSupportFragmentManager(), "work_shifts_dialog_tag");
        } else {
            return false;
        }
        return true;
    }
}
