/*
 * Reacts to radio group changes on several screens, with the screen chosen by index and owner cast
 * to match. Index 0 is the effective-event archive search, 1 the effective-event create form, 2
 * the payroll archive search, 3 the decree action dialog, 4 the decree archive search, and any
 * other value the change-shift request. Most branches compare checkedId with that screen's radio
 * ids to show or hide the person inputs, and ids that match none do nothing.
 */
package app.dranobex;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.a0_2;

import com.jaltetec.didgah.ess.R;

import app.approval.DecreeActionDialog;
import app.approval.DecreeArchiveSearch;
import app.changeshift.ChangeShiftRequestFragment;
import app.changeshift.DateRange;
import payroll.calculation.PayrollArchiveSearchFragment;
import util.ListUtils;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    public final Object owner;
    public final int index;

    public RadioCheckedListener(int index, Object owner)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;

                if (checkedId == R.id.fragment_cartable_effective_event_archive_search__radio_button_personal)
                    fragment0.hideAllInputs(false);
                else if (checkedId == R.id.fragment_cartable_effective_event_archive_search__radio_button_staff)
                    fragment0.showStaffInput(true);
                else if (checkedId == R.id.fragment_cartable_effective_event_archive_search__radio_button_personnel)
                    fragment0.showPersonnelInput(true);
                return;
            case 1:
                DranoBexCreateFragment fragment1 = (DranoBexCreateFragment) owner;

                if (checkedId == R.id.fragment_effective_event_create__radio_button_personal)
                    fragment1.resetAssesseeViews(false);
                else if (checkedId == R.id.fragment_effective_event_create__radio_button_staff)
                    fragment1.updateStaffChips(true);
                else if (checkedId == R.id.fragment_effective_event_create__radio_button_personnel)
                    fragment1.updatePersonnelChips(true);
                return;
            case 2:
                PayrollArchiveSearchFragment fragment2 = (PayrollArchiveSearchFragment) owner;

                if (checkedId == R.id.fragment_cartable_payroll_calculation_archive_search__radio_button_personal)
                    fragment2.applyAccess(false);
                else if (checkedId == R.id.fragment_cartable_payroll_calculation_archive_search__radio_button_personnel)
                {
                    // Choosing personnel drops earlier results and calls
                    // onCalculationYearsLoaded(null) directly. The search view is then shown,
                    // focused and given the keyboard.
                    fragment2.resetFilter();
                    fragment2.results = null;
                    fragment2.resultCallback.onCalculationYearsLoaded(null);

                    fragment2.searchView.setVisibility(View.VISIBLE);
                    fragment2.searchView.requestFocus();

                    ListUtils.showKeyboard(fragment2.searchView);
                }
                return;
            case 3:
                DecreeActionDialog decreeActionDialog = (DecreeActionDialog) owner;
                // Any change, whatever checkedId is, only re-evaluates whether confirm is enabled.
                decreeActionDialog.updateConfirmEnabled();
                return;
            case 4:
                DecreeArchiveSearch decreeArchiveSearch = (DecreeArchiveSearch) owner;

                if (checkedId == R.id.fragment_cartable_decree_archive_search__radio_button_personal)
                {
                    // Personal hides and empties the token view and closes the keyboard. Personnel
                    // shows and focuses the token view and opens the keyboard.
                    decreeArchiveSearch.tokenView.setVisibility(View.GONE);
                    decreeArchiveSearch.tokenView.clear();

                    ListUtils.hideKeyboard(decreeArchiveSearch.controller.E());
                }
                else if (checkedId == R.id.fragment_cartable_decree_archive_search__radio_button_personnel)
                {
                    decreeArchiveSearch.tokenView.setVisibility(View.VISIBLE);
                    decreeArchiveSearch.tokenView.requestFocus();

                    ListUtils.showKeyboard(decreeArchiveSearch.tokenView);
                }
                return;
            default:
                ChangeShiftRequestFragment changeShiftRequestFragment = (ChangeShiftRequestFragment) owner;

                if (checkedId == R.id.fragment_change_shift_request__radio_button_with_substitute)
                {
                    // The DateRange obtained from d() is changed in place and passed to g(), and
                    // nothing changes when d() gives null. With a substitute, isSet becomes true.
                    a0_2 liveData = changeShiftRequestFragment.dateRangeViewModel.selectedDateRange;
                    @Nullable DateRange dateRange = (DateRange) liveData.d();

                    if (dateRange != null)
                    {
                        dateRange.isSet = true;
                        liveData.g(dateRange);
                    }
                }
                else if (checkedId == R.id.fragment_change_shift_request__radio_button_without_substitute)
                {
                    // Without a substitute, the keyboard is hidden first, then isSet turns false
                    // and shift is cleared as well.
                    ListUtils.hideKeyboard(changeShiftRequestFragment.E());
                    a0_2 liveData = changeShiftRequestFragment.dateRangeViewModel.selectedDateRange;
                    @Nullable DateRange dateRange = (DateRange) liveData.d();

                    if (dateRange != null)
                    {
                        dateRange.isSet = false;
                        dateRange.shift = null;
                        liveData.g(dateRange);
                    }
                }
        }
    }
}
