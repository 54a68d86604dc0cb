/*
 * Covers the change-shift form's checks and the rules behind it: a required substitute, a start
 * after the end and too long a range refused on the form, dates past the effective range refused
 * by the server, the shift swap in ChoiceHolder.toModel, the day filter in
 * ChangeShiftRequestViewModel.buildRequest, and the effective-date and week-position rules of the
 * shift screen. The form tests submit through the UI and settle. The swap and filter tests build
 * their objects directly and call the methods with no server.
 */
package app.changeshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.button.MaterialButton;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.shift.ShiftActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.attachment.ListDialogFragment;
import app.logging.AppLogger;
import app.shift.ShiftEffectiveDateInfo;
import itemrequest.ShiftState;
import util.ListUtils;

/** The rules the shift jobs rest on: the form's checks, the swap of shifts, the week pages. */
@RunWith(RobolectricTestRunner.class)
public class ShiftRulesTest extends ShiftTestSupport
{
    @Test
    public void withSubstituteTheSubstituteIsRequired() throws Exception
    {
        // The default with-substitute form is submitted with no person chosen.
        ChangeShiftRequestFragment f = form();
        ((MaterialButton) f.binding.buttonShowShift).performClick();
        settle();
        assertEquals(app.getString(R.string.fragment_change_shift_request__error_empty_substitute), ShadowToast.getTextOfLatestToast());
        // No request reaches the store.
        assertTrue(requests().isEmpty());
    }

    @Test
    public void startAfterEndAndTooManyDaysAreRefused() throws Exception
    {
        ChangeShiftRequestFragment f = form();
        f.requireView().findViewById(R.id.fragment_change_shift_request__radio_button_without_substitute).performClick();
        // A start of 12 and an end of 10 is refused as an invalid date.
        pickDay(f, true, 12);
        pickDay(f, false, 10);
        ((MaterialButton) f.binding.buttonShowShift).performClick();
        settle();
        assertEquals(app.getString(R.string.fragment_change_shift_request__error_invalid_date), ShadowToast.getTextOfLatestToast());

        // An end of 12 + 7 puts the dates in order, but the range is too long, so the day-count
        // error follows.
        pickDay(f, false, 12 + 7);
        ((MaterialButton) f.binding.buttonShowShift).performClick();
        settle();
        assertEquals(app.getString(R.string.fragment_change_shift_request__error_invalid_days_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daysAfterTheEffectiveDatesAreRefusedByTheServer() throws Exception
    {
        ChangeShiftRequestFragment f = form();
        f.requireView().findViewById(R.id.fragment_change_shift_request__radio_button_without_substitute).performClick();
        // Days about three years out lie past the effective dates: the server answers with a list
        // dialog, and the days fragment never opens.
        pickDay(f, true, 365 * 3);
        pickDay(f, false, 365 * 3 + 1);
        ((MaterialButton) f.binding.buttonShowShift).performClick();
        settle();
        ListDialogFragment dialog = (ListDialogFragment) f.requireActivity().getSupportFragmentManager().findFragmentByTag("effective_date_dialog_tag");
        assertTrue(dialog.message.startsWith("Shifts can be changed only up to"));
        assertNull(f.requireActivity().getSupportFragmentManager().findFragmentByTag("fragment_change_shift_request_days"));
    }

    @Test
    public void aSwapGivesEachTheOthersShift()
    {
        ChoiceHolder day = new ChoiceHolder();
        day.id = ListUtils.parseDate("2025-03-01", "test");
        day.currentShift = shift("ws-m", "wc1");
        // With a substitute the personnel moves from ws-m to ws-n and the substitute the other way
        // on calendar wc2; without one the substitute's new shift stays null.
        day.initialSecondShift = day.alternativeShift = shift("ws-n", "wc2");
        WorkShiftChangeRequestPayload swap = day.toModel(true);
        assertEquals("ws-m", swap.personnelOldShiftGuid);
        assertEquals("ws-n", swap.personnelNewShiftGuid);
        assertEquals("ws-n", swap.substituteOldShiftGuid);
        assertEquals("ws-m", swap.substituteNewShiftGuid);
        assertEquals("wc2", swap.substituteWorkCalendarGuid);
        assertNull(day.toModel(false).substituteNewShiftGuid);
    }

    @Test
    public void onlyChangedOrPickedDaysAreRequested()
    {
        ChangeShiftRequestViewModel vm = new ChangeShiftRequestViewModel();
        // The request info offers one selectable state guid, which buildRequest copies into
        // encStateGuid.
        vm.requestInfo = new AppLogger(18);
        vm.requestInfo.selectableStateGuids = java.util.List.of("wsc-send");
        vm.shiftDays = new ArrayList<>();
        ChoiceHolder kept = new ChoiceHolder();
        ChoiceHolder changed = new ChoiceHolder();
        changed.alternativeShift = shift("ws-o", "wc1");
        vm.shiftDays.add(kept);
        vm.shiftDays.add(changed);
        // Of the two days only the one with an alternative shift is requested, hence one shift
        // code.
        assertEquals(1, vm.buildRequest().shiftCodes.size());
        assertEquals("wsc-send", vm.buildRequest().encStateGuid);

        // With a substitute and no day picked buildRequest returns null; once the kept day is
        // marked selected, the request is built and flagged isSubstitute.
        vm.withSubstitute = true;
        assertNull(vm.buildRequest());
        kept.selected = true;
        assertTrue(vm.buildRequest().isSubstitute);
    }

    @Test
    public void aDayOutsideTheEffectiveDatesIsNotOpened() throws Exception
    {
        ShiftActivity a = launch(ShiftActivity.class, new Intent());
        ShiftState state = (ShiftState) a.viewModel.state.d();
        ShiftEffectiveDateInfo info = state.info;
        // canOpen accepts the first effective day and refuses one day (86_400_000 ms) past the
        // end, with an out-of-range toast.
        assertTrue(info.canOpen(a, info.start));
        assertFalse(info.canOpen(a, info.end + 86_400_000L));
        assertEquals(app.getString(R.string.shift_effective_date__out_of_range), ShadowToast.getTextOfLatestToast());
        // getPosition gives -1 just before the first week and 1 exactly one WEEK_MILLIS after its
        // start.
        assertEquals(-1, state.getPosition(state.firstWeekStart - 1));
        assertEquals(1, state.getPosition(state.firstWeekStart + ShiftState.WEEK_MILLIS));
    }

    private static ShiftInfo shift(String guid, String calendar)
    {
        // A ShiftInfo whose description and code are both the guid, on the given calendar, enough
        // for the toModel checks.
        ShiftItem item = new ShiftItem();
        item.description = guid;
        item.code = guid;
        ShiftInfo info = new ShiftInfo(item);
        info.calendarGuid = calendar;
        return info;
    }
}
