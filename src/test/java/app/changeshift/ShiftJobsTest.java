package app.changeshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.shift.ShiftActivity;
import com.jaltetec.didgah.ess.shift.model.WorkShiftPatternModel;
import com.jaltetec.didgah.ess.shift.pattern.WorkShiftPatternActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shift.WorkShiftPattern;
import itemrequest.ShiftState;
import server.Store;
import util.ListUtils;

/** One test per shift job, each from the screen the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobsTest extends ShiftTestSupport
{
    @Test
    public void weeklyShiftsOpenOnTheWeekOfToday() throws Exception
    {
        ShiftActivity a = launch(ShiftActivity.class, new Intent());
        ShiftState state = (ShiftState) a.viewModel.state.d();
        assertFalse(state.loading);
        assertEquals(ListUtils.parseDate("2025-01-04", "test"), state.info.start);
        assertEquals(state.weekCount, a.pagerAdapter.itemCount);
        assertEquals(state.getPosition(a.viewModel.selectedDate), ((ViewPager2) a.binding.s).getCurrentItem());
        assertTrue(((MaterialButton) a.binding.p).getText().toString().contains(" to "));
    }

    @Test
    public void workShiftPatternListsTheNightShiftInOrder() throws Exception
    {
        WorkShiftPatternModel model = new Gson().fromJson(server.store.seed.getAsJsonObject("shifts")
                .getAsJsonArray("patterns").get(2), WorkShiftPatternModel.class);
        WorkShiftPattern pattern = model.exchange();
        WorkShiftPatternActivity a = launch(WorkShiftPatternActivity.class, new Intent().putExtra("key_work_shift_pattern", pattern));
        assertEquals(2, a.patternFragment.patterns.size());
        assertEquals(View.VISIBLE, a.patternFragment.recyclerView.getVisibility());
        assertEquals(2, a.patternFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("23:00", ((app.shift.ShiftPatternDetail) a.patternFragment.pattern.items.get(0)).description);
    }

    @Test
    public void changeShiftRequestWithoutSubstituteIsSaved() throws Exception
    {
        ChangeShiftRequestFragment f = form();
        f.requireView().findViewById(R.id.fragment_change_shift_request__radio_button_without_substitute).performClick();
        pickDay(f, true, 30);
        pickDay(f, false, 31);
        ((MaterialButton) f.binding.buttonShowShift).performClick();
        settle();

        ChangeShiftRequestDaysFragment days = (ChangeShiftRequestDaysFragment) f.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("fragment_change_shift_request_days");
        assertEquals(2, days.adapter.getItemCount());
        RecyclerView list = (RecyclerView) days.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_shift_day__card_view).performClick();
        settle();

        ShiftDayFragment day = (ShiftDayFragment) f.requireActivity().getSupportFragmentManager().findFragmentByTag("fragment_shift_day");
        day.selectionViewModel.selectedIndex = day.alternativeShiftNames.length - 1;
        ((MaterialButton) day.binding.saveButton).performClick();
        settle();
        ((MaterialButton) days.binding.sendButton).performClick();
        settle();

        assertEquals(1, requests().size());
        Store.Item saved = requests().get(0);
        assertEquals(Store.State.PENDING, saved.state);
        assertEquals("ws-o", Store.str(saved.data.getAsJsonArray("Details").get(0).getAsJsonObject(), "PersonnelNewShiftGuid"));
    }

    @Test
    public void substituteIsFoundByNameAndKeptOnTheRequest() throws Exception
    {
        ChangeShiftRequestFragment f = form();
        assertTrue(((RadioButton) f.requireView().findViewById(R.id.fragment_change_shift_request__radio_button_with_substitute)).isChecked());
        TokenCompleteTextView chips = (TokenCompleteTextView) f.binding.chipsSubstitute;
        chips.requestFocus();
        // Typed as a keyboard does, the cursor after the text (setText leaves it at 0, too few to search)
        chips.append("Reza");
        settle();
        com.jaltetec.didgah.chipsview.PersonSuggestionAdapter adapter = (com.jaltetec.didgah.chipsview.PersonSuggestionAdapter) chips.getAdapter();
        assertEquals(1, adapter.items.size());
        ShiftDetail reza = (ShiftDetail) adapter.items.get(0);
        assertEquals("Reza Ahmadi", reza.getLabel());
        chips.addToken(reza);
        settle();
        assertNotNull(f.dateRangeViewModel.getDateRange().shift);
        assertEquals("p1002", f.dateRangeViewModel.getDateRange().shift.id);
    }
}
