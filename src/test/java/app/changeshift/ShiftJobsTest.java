/*
 * Runs the shift screens under Robolectric against the server replacement: the weekly shift pager
 * and a jump by date, the work-shift pattern screen fed a seed pattern, the change-shift request
 * from form to saved request, and the substitute search. ShiftTestSupport supplies launch, form,
 * pickDay, requests and settle. Each UI step is followed by settle so server replies and posted
 * work finish before the asserts. The request test checks its outcome through the Store.Item that
 * requests() yields, so what was chosen on screen is compared with the data the server holds.
 */
package app.changeshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.shift.ShiftActivity;
import com.jaltetec.didgah.ess.shift.model.WorkShiftPatternModel;
import com.jaltetec.didgah.ess.shift.pattern.WorkShiftPatternActivity;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.itemrequest.ui.DailyPersonnelWorkCircumstancesFragment;
import app.shift.WorkShiftPattern;
import datepicker.DatePickerDialog;
import itemrequest.ShiftState;
import server.MainLooper;
import server.Store;
import util.ListUtils;

/** One test per shift job, each from the screen the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobsTest extends ShiftTestSupport
{
    /** The week page the pager shows (the resumed one). */
    static DailyPersonnelWorkCircumstancesFragment shownPage(ShiftActivity a)
    {
        // Several week pages can sit in the fragment manager at once; only the resumed one is on
        // screen.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DailyPersonnelWorkCircumstancesFragment && f.isResumed())
                return (DailyPersonnelWorkCircumstancesFragment) f;
        // Null while no page is resumed, which the settle condition after the jump relies on to
        // keep waiting.
        return null;
    }

    @Test
    public void weeklyShiftsOpenOnTheWeekOfToday() throws Exception
    {
        ShiftActivity a = launch(ShiftActivity.class, new Intent());
        ShiftState state = (ShiftState) a.viewModel.state.d();
        // Loading must be done. info.start is the seed's first effective date, and the adapter
        // holds one page per week of the state.
        assertFalse(state.loading);
        assertEquals(ListUtils.parseDate("2025-01-04", "test"), state.info.start);
        assertEquals(state.weekCount, a.pagerAdapter.itemCount);
        // The pager opens on the page that getPosition gives for the selected date.
        assertEquals(state.getPosition(a.viewModel.selectedDate), ((ViewPager2) a.binding.s).getCurrentItem());
        assertTrue(((MaterialButton) a.binding.p).getText().toString().contains(" to "));

        // Four weeks on through the date picker the date button opens; the pager moves there.
        ViewPager2 pager = (ViewPager2) a.binding.s;
        // The page and the date text before the jump, kept for comparison afterwards.
        int week = pager.getCurrentItem();
        String dates = ((MaterialButton) a.binding.p).getText().toString();
        ((MaterialButton) a.binding.p).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("tag_date_picker_dialog");
        // Adding 28 days in UTC to the selected date is exactly four weeks, so the pager must land
        // four pages on.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(a.viewModel.selectedDate);
        c.add(Calendar.DAY_OF_MONTH, 28);
        // onDateSet is called directly with the picker found by its tag, standing for the user's
        // choice in it.
        a.onDateSet(picker, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // until the page shown has drawn its week
        MainLooper.settle(Duration.ofMillis(600), () -> shownPage(a) != null && ((RecyclerView) shownPage(a).binding.mainView).getChildCount() > 0);

        // Four pages on, and the date text has changed with the week.
        assertEquals(week + 4, pager.getCurrentItem());
        assertFalse(dates.equals(((MaterialButton) a.binding.p).getText().toString()));
        DailyPersonnelWorkCircumstancesFragment page = shownPage(a);
        // Worked number: if the first page was 10, the page shown must start at firstWeekStart +
        // 14 * WEEK_MILLIS.
        assertEquals(a.pagerAdapter.firstWeekStart + (week + 4) * ShiftState.WEEK_MILLIS, page.requireArguments().getLong("key_start_date"));
        // the week's days as the page draws them: sara's seven-day cycle reads the same each week
        RecyclerView days = (RecyclerView) page.binding.mainView;
        assertTrue(days.getChildCount() > 0);
        // Each drawn child is looked up by its adapter position, so only the days the recycler
        // drew are checked: position 0 must read M, 4 N and 6 O.
        for (int i = 0; i < days.getChildCount(); i++)
            assertEquals(List.of("M", "M", "E", "E", "N", "O", "O").get(days.getChildAdapterPosition(days.getChildAt(i))),
                    ((TextView) days.getChildAt(i).findViewById(R.id.list_item_daily_personnel_work_circumstance__text_view_shift_code)).getText().toString());
    }

    @Test
    public void workShiftPatternListsTheNightShiftInOrder() throws Exception
    {
        // The seed's third pattern, index 2, is parsed with Gson, and exchange() turns it into the
        // WorkShiftPattern the activity receives as key_work_shift_pattern.
        WorkShiftPatternModel model = new Gson().fromJson(server.store.seed.getAsJsonObject("shifts")
                .getAsJsonArray("patterns").get(2), WorkShiftPatternModel.class);
        WorkShiftPattern pattern = model.exchange();
        WorkShiftPatternActivity a = launch(WorkShiftPatternActivity.class, new Intent().putExtra("key_work_shift_pattern", pattern));
        // That pattern has two entries, both listed; the first reads 23:00.
        assertEquals(2, a.patternFragment.patterns.size());
        assertEquals(View.VISIBLE, a.patternFragment.recyclerView.getVisibility());
        assertEquals(2, a.patternFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("23:00", ((app.shift.ShiftPatternDetail) a.patternFragment.pattern.items.get(0)).description);
    }

    @Test
    public void changeShiftRequestWithoutSubstituteIsSaved() throws Exception
    {
        ChangeShiftRequestFragment f = form();
        // Without a substitute no person is required, so a start of 30 and an end of 31 form a
        // two-day range, as the days list confirms.
        f.requireView().findViewById(R.id.fragment_change_shift_request__radio_button_without_substitute).performClick();
        pickDay(f, true, 30);
        pickDay(f, false, 31);
        ((MaterialButton) f.binding.buttonShowShift).performClick();
        settle();

        ChangeShiftRequestDaysFragment days = (ChangeShiftRequestDaysFragment) f.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("fragment_change_shift_request_days");
        assertEquals(2, days.adapter.getItemCount());
        RecyclerView list = (RecyclerView) days.binding.recyclerView;
        // An explicit measure and layout give the list bound holders, so position 0 has a card to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_shift_day__card_view).performClick();
        settle();

        ShiftDayFragment day = (ShiftDayFragment) f.requireActivity().getSupportFragmentManager().findFragmentByTag("fragment_shift_day");
        // The last alternative shift is set in the selection view model as a pick would set it;
        // once saved and sent, it becomes PersonnelNewShiftGuid ws-o.
        day.selectionViewModel.selectedIndex = day.alternativeShiftNames.length - 1;
        ((MaterialButton) day.binding.saveButton).performClick();
        settle();
        ((MaterialButton) days.binding.sendButton).performClick();
        settle();

        assertEquals(1, requests().size());
        Store.Item saved = requests().get(0);
        // The sent request waits as PENDING in the store.
        assertEquals(Store.State.PENDING, saved.state);
        assertEquals("ws-o", Store.str(saved.data.getAsJsonArray("Details").get(0).getAsJsonObject(), "PersonnelNewShiftGuid"));
    }

    @Test
    public void substituteIsFoundByNameAndKeptOnTheRequest() throws Exception
    {
        ChangeShiftRequestFragment f = form();
        // With-substitute is the default choice, so the substitute field must be filled.
        assertTrue(((RadioButton) f.requireView().findViewById(R.id.fragment_change_shift_request__radio_button_with_substitute)).isChecked());
        TokenCompleteTextView chips = (TokenCompleteTextView) f.binding.chipsSubstitute;
        chips.requestFocus();
        // Typed as a keyboard does, the cursor after the text (setText leaves it at 0, too few to search)
        chips.append("Reza");
        settle();
        com.jaltetec.didgah.chipsview.PersonSuggestionAdapter adapter = (com.jaltetec.didgah.chipsview.PersonSuggestionAdapter) chips.getAdapter();
        // Typing Reza yields one suggestion, Reza Ahmadi, held as a ShiftDetail.
        assertEquals(1, adapter.items.size());
        ShiftDetail reza = (ShiftDetail) adapter.items.get(0);
        assertEquals("Reza Ahmadi", reza.getLabel());
        // Adding the token sets the date range's shift to that person, with personnel id p1002.
        chips.addToken(reza);
        settle();
        assertNotNull(f.dateRangeViewModel.getDateRange().shift);
        assertEquals("p1002", f.dateRangeViewModel.getDateRange().shift.id);
    }
}
