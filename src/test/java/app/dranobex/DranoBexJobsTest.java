/*
 * Drives the effective-event screens the way a user does, against the server replacement that the
 * test support starts and signs into. Events recorded earlier are seeded straight into the
 * server's store with recorded(), and the screens are then opened as the app opens them: the
 * archive through the main screen's cartable, the form through its own activity, and the detail
 * from a row model. Each step is followed by settling the main looper so the server's replies
 * arrive. The checks then read the views, the latest toast or the activity result, and finally the
 * items that events() reads back from the store.
 */
package app.dranobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.assessment.dranobex.DranoBexCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.assessment.event.StaffOption;
import app.attachment.ConfirmDialogFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import server.MainLooper;
import server.Screens;
import server.Store;

/** The effective-event jobs: archive search, create, detail, edit from the detail, delete. */
@RunWith(RobolectricTestRunner.class)
public class DranoBexJobsTest extends DranoBexTestSupport
{
    /**
     * Twenty-five events about st1 make the archive's result span two pages, so the test can check
     * that the second page arrives only after the list is scrolled.
     */
    @Test
    public void archiveSearchesOneStaffsEvents() throws Exception
    {
        signIn("reza", true);
        // The one positive event (type 1); the other 24 are recorded with type 0, so the row found
        // later by this title must come out as POSITIVE.
        recorded("st3", "Closed the audit early", 1);
        for (int i = 1; i <= 24; i++)
            recorded("st3", "Event " + i, 0);
        MainActivity main = main();
        // Before any search the archive shows no event rows, even though the store already holds
        // 25 events.
        assertTrue(rows(main, CartableType.EFFECTIVE_EVENT_ARCHIVE, EventFilter.class).isEmpty());

        // The search panel's state lives on the cartable fragment that the main screen is showing,
        // so it is read from there.
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        DranoBexArchiveSearch search = cartable.dranoBexSearchState;
        touch(search.staffButton);
        settle();
        // Touching the staff button must leave it checked before the staff chips are filled from
        // the loaded staffs.
        assertTrue(search.staffButton.isChecked());
        // Only the chip whose code is st1 is added, which matches the StaffID that recorded()
        // gives every seeded event.
        for (Object s : search.staffInput.items)
            if ("st1".equals(((StaffOption) s).code))
                search.staffInput.addToken((StaffOption) s);
        settle();
        pick(search.goalLabel, 2);
        // The search is sent as the panel's menu entry closes the panel.
        shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
        settle();

        // The first page, then the second one that scrolling the list to its end loads.
        assertEquals(20, rows(cartable, EventFilter.class).size());
        RecyclerView list = cartable.itemsRecyclerView.getRecyclerView();
        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page; with 20 rows on the first page, the second page holds the remaining 5.
        list.scrollBy(0, 100000);
        // Settles with the condition that the rows number 25 (20 plus 5), so the checks below run
        // once the second page is in.
        MainLooper.settle(Duration.ofMillis(600), () -> rows(cartable, EventFilter.class).size() == 25);

        // the rows as the list draws them
        assertTrue(list.getChildCount() > 0);
        // Each row the list has laid out is checked through its view holder, so this covers how
        // the assessee title is bound to the view, not just the loaded model.
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals("Accountant", ((DranoBexViewHolder) list.getChildViewHolder(list.getChildAt(i))).assesseeTitleTextView.getText().toString());
        List<EventFilter> rows = rows(cartable, EventFilter.class);
        assertEquals(25, rows.size());
        EventFilter closed = null;
        // The title the event was recorded with comes back in the row's staffName field, and the
        // assessee title in personnelName.
        for (EventFilter row : rows)
            if ("Closed the audit early".equals(row.staffName))
                closed = row;
        assertEquals("Accountant", closed.personnelName);
        assertEquals(Polarity.POSITIVE, closed.polarity);
    }

    /**
     * Saves two events in a row, each through a fresh activity, and expects two store items, so a
     * second save adds a new event instead of replacing the first.
     */
    @Test
    public void createRecordsAStaffEvent() throws Exception
    {
        signIn("reza", true);
        // A second event after the first, through a new form as the user opens it again.
        for (String title : List.of("Closed the audit early", "Led the budget review"))
        {
            DranoBexCreateActivity a = create(new Intent());
            DranoBexCreateFragment f = a.createFragment;
            // chooseStaff picks st1, and fillPeriodGoalAndType picks period index 1, goal index 0
            // and type index 1, which the store checks below see as pr2, rg2 and EffectiveType 1.
            chooseStaff(f);
            fillPeriodGoalAndType(f);
            // Importance at index 1, which the store holds as ei2.
            pick(f.importanceTextView, 1);
            f.titleEditText.setText(title);
            // The save goes through the options-menu handler directly, with a fake menu item that
            // carries the save id.
            f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
            settle();

            assertEquals(app.getString(R.string.fragment_effective_event_create__operation_successful), ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }
        assertEquals(2, events().size());
        for (Store.Item saved : events())
        {
            assertEquals("st1", Store.str(saved.data, "StaffID"));
            assertEquals("pr2", Store.str(saved.data, "PeriodGuid"));
            assertEquals("rg2", Store.str(saved.data, "RelatedGoalGuid"));
            assertEquals("ei2", Store.str(saved.data, "EventImportanceGuid"));
            assertEquals(1, saved.data.get("EffectiveType").getAsInt());
            // The requester is st3, the staff the reza sign-in acts as, not st1, whom the event is
            // about.
            assertEquals("st3", saved.requester);
        }
        // These two checks rely on events() giving the items in the order they were saved.
        assertEquals("Closed the audit early", Store.str(events().get(0).data, "Title"));
        assertEquals("Led the budget review", Store.str(events().get(1).data, "Title"));
    }

    /**
     * No importance is picked here; the save still succeeds with only staff, period, goal, type
     * and title.
     */
    @Test
    public void aFormRecreatedFromItsSavedStateStillSaves() throws Exception
    {
        signIn("reza", true);
        // The form as the system starts it again from its saved state (after the process was
        // gone): a new activity and a new fragment from the bundle.
        DranoBexCreateActivity a = Screens.restartedFromSavedState(DranoBexCreateActivity.class, new Intent(app, DranoBexCreateActivity.class));

        // The fragment is read from the restarted activity, so the chips, pickers and save entity
        // it works with are the ones rebuilt from the bundle.
        DranoBexCreateFragment f = a.createFragment;
        chooseStaff(f);
        fillPeriodGoalAndType(f);
        f.titleEditText.setText("Closed the audit early");
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, events().size());
        assertEquals("Closed the audit early", Store.str(events().get(0).data, "Title"));
    }

    /**
     * detail() builds the row with only guid, title, assessee, date and type, so the period and
     * goal titles checked here come from the detail's own load from the server.
     */
    @Test
    public void detailShowsTheEvent() throws Exception
    {
        signIn("reza", true);
        DranoBexDetailFragment f = detail(recorded("st3", "Closed the audit early", 1));

        assertEquals("Closed the audit early", f.titleTextView.getText().toString());
        assertEquals("Accountant", f.staffTitleTextView.getText().toString());
        // The personnel name stays hidden for this seeded event, which recorded() marks with
        // IsPersonal false.
        assertEquals(View.GONE, f.personnelFullNameTextView.getVisibility());
        assertEquals("Second half", f.periodTitleTextView.getText().toString());
        assertEquals("Cut travel costs", f.relatedGoalTitleTextView.getText().toString());
        assertEquals(app.getString(R.string.fragment_effective_event_detail__positive), f.effectiveTypeTitleTextView.getText().toString());
    }

    @Test
    public void editFromTheDetailKeepsTheEvent() throws Exception
    {
        signIn("reza", true);
        Store.Item event = recorded("st3", "Closed the audit early", 1);
        DranoBexDetailFragment f = detail(event);
        // The edit menu starts the create activity; Robolectric only records that intent, so
        // lastStarted fetches it and create() launches it.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_detail__edit_effective_even));
        settle();

        DranoBexCreateFragment form = create(lastStarted(f.getActivity())).createFragment;
        // The form opens filled in from the event, which is checked through its title.
        assertEquals("Closed the audit early", form.titleEditText.getText().toString());
        form.titleEditText.setText("Closed the audit a week early");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

        // There is still one event, and the same store item now has the new title and keeps staff
        // st1, so saving an edit updates the item in place.
        assertEquals(1, events().size());
        assertEquals("Closed the audit a week early", Store.str(event.data, "Title"));
        assertEquals("st1", Store.str(event.data, "StaffID"));
    }

    @Test
    public void deleteFromTheDetail() throws Exception
    {
        signIn("reza", true);
        DranoBexDetailFragment f = detail(recorded("st3", "Closed the audit early", 1));
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_detail__delete_effective_even));
        settle();
        // The confirm dialog is found by its tag, and its positive listener is called directly
        // with BUTTON_POSITIVE instead of clicking a button.
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) f.getActivity().getSupportFragmentManager().findFragmentByTag("delete_effective_event_confirm_dialog_tag");
        confirm.positiveListener.onClick(confirm.getDialog(), DialogInterface.BUTTON_POSITIVE);
        settle();

        // After the confirmed delete, no DranoBex item is left in the store and the detail's
        // success toast shows.
        assertTrue(events().isEmpty());
        assertEquals(app.getString(R.string.fragment_effective_event_detail__operation_successful), ShadowToast.getTextOfLatestToast());
    }
}
