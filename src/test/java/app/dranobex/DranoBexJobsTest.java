package app.dranobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.assessment.dranobex.DranoBexCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.assessment.event.StaffOption;
import app.attachment.ConfirmDialogFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.RefreshCallback;
import server.Store;

/** The effective-event jobs: archive search, create, detail, edit from the detail, delete. */
@RunWith(RobolectricTestRunner.class)
public class DranoBexJobsTest extends DranoBexTestSupport
{
    @Test
    public void archiveSearchesOneStaffsEvents() throws Exception
    {
        signIn("reza", true);
        recorded("st3", "Closed the audit early", 1);
        MainActivity main = main();
        assertTrue(rows(main, CartableType.EFFECTIVE_EVENT_ARCHIVE, EventFilter.class).isEmpty());

        CartableFragment cartable = (CartableFragment) main.currentFragment;
        DranoBexArchiveSearch search = cartable.dranoBexSearchState;
        touch(search.staffButton);
        settle();
        assertTrue(search.staffButton.isChecked());
        for (Object s : search.staffInput.items)
            if ("st1".equals(((StaffOption) s).code))
                search.staffInput.addToken((StaffOption) s);
        settle();
        pick(search.goalLabel, 2);
        cartable.openFolder(cartable.selectedItem, new RefreshCallback(0));
        settle();

        List<EventFilter> rows = rows(cartable, EventFilter.class);
        assertEquals(1, rows.size());
        assertEquals("Closed the audit early", rows.get(0).staffName);
        assertEquals("Accountant", rows.get(0).personnelName);
        assertEquals(Polarity.POSITIVE, rows.get(0).polarity);
    }

    @Test
    public void createRecordsAStaffEvent() throws Exception
    {
        signIn("reza", true);
        DranoBexCreateActivity a = create(new Intent());
        DranoBexCreateFragment f = a.createFragment;
        chooseStaff(f);
        fillPeriodGoalAndType(f);
        f.titleEditText.setText("Closed the audit early");
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

        assertEquals(app.getString(R.string.fragment_effective_event_create__operation_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Store.Item saved = events().get(0);
        assertEquals("Closed the audit early", Store.str(saved.data, "Title"));
        assertEquals("st1", Store.str(saved.data, "StaffID"));
        assertEquals("pr2", Store.str(saved.data, "PeriodGuid"));
        assertEquals("rg2", Store.str(saved.data, "RelatedGoalGuid"));
        assertEquals(1, saved.data.get("EffectiveType").getAsInt());
        assertEquals("st3", saved.requester);
    }

    @Test
    public void detailShowsTheEvent() throws Exception
    {
        signIn("reza", true);
        DranoBexDetailFragment f = detail(recorded("st3", "Closed the audit early", 1));

        assertEquals("Closed the audit early", f.titleTextView.getText().toString());
        assertEquals("Accountant", f.staffTitleTextView.getText().toString());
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
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_detail__edit_effective_even));
        settle();

        DranoBexCreateFragment form = create(lastStarted(f.getActivity())).createFragment;
        assertEquals("Closed the audit early", form.titleEditText.getText().toString());
        form.titleEditText.setText("Closed the audit a week early");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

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
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) f.getActivity().getSupportFragmentManager().findFragmentByTag("delete_effective_event_confirm_dialog_tag");
        confirm.positiveListener.onClick(confirm.getDialog(), DialogInterface.BUTTON_POSITIVE);
        settle();

        assertTrue(events().isEmpty());
        assertEquals(app.getString(R.string.fragment_effective_event_detail__operation_successful), ShadowToast.getTextOfLatestToast());
    }
}
