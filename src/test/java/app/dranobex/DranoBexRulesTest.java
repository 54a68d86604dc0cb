/*
 * Checks the rules the effective-event form and archive search keep: no save without a title, no
 * event dated in the future, and a personal-only scope for a user signed in as sara. It also
 * checks when the search's validity check accepts its criteria. The first three tests drive the
 * create activity against the server replacement and read the store through events(). The last
 * calls the static check on hand-built criteria.
 */
package app.dranobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltetec.didgah.ess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.assessment.event.AssessmentSelection;
import app.assessment.event.EvaluationPeriod;
import app.assessment.event.StaffOption;
import server.Store;

/** The rules the effective-event jobs rest on: required fields, the server's checks, access. */
@RunWith(RobolectricTestRunner.class)
public class DranoBexRulesTest extends DranoBexTestSupport
{
    /**
     * Everything but the title is filled, so the refusal comes from the missing title alone: the
     * form shows its title toast and the store stays empty.
     */
    @Test
    public void anEventWithoutTitleIsNotSaved() throws Exception
    {
        signIn("reza", true);
        DranoBexCreateFragment f = create(new Intent()).createFragment;
        chooseStaff(f);
        fillPeriodGoalAndType(f);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

        assertEquals(app.getString(R.string.fragment_effective_event_create__please_fill_event_title), ShadowToast.getTextOfLatestToast());
        assertTrue(events().isEmpty());
    }

    @Test
    public void theServerRefusesAnEventInTheFuture() throws Exception
    {
        signIn("reza", true);
        DranoBexCreateFragment f = create(new Intent()).createFragment;
        chooseStaff(f);
        fillPeriodGoalAndType(f);
        f.titleEditText.setText("Will close the audit");
        // Three days ahead in milliseconds: 3 × 24 × 3600 is 259,200 as an int, and times 1000L it
        // becomes 259,200,000 as a long. That is added to now and written straight into the save
        // entity, bypassing the date picker.
        f.saveEntity.occurDate = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

        // Nothing reaches the store, so the future date is refused after the form's own title,
        // staff and period checks have passed.
        assertTrue(events().isEmpty());
        // The form stays without a result (under Robolectric the signature check has already
        // finished the activity, so isFinishing tells nothing).
        assertNotEquals(Activity.RESULT_OK, shadowOf(f.getActivity()).getResultCode());
    }

    @Test
    public void personalAccessAloneRecordsOnlyOwnEvents() throws Exception
    {
        // sara's sign-in has personal access alone, so the form hides both scope radio buttons and
        // no staff is chosen.
        signIn("sara", true);
        DranoBexCreateFragment f = create(new Intent()).createFragment;
        assertEquals(View.GONE, f.staffRadioButton.getVisibility());
        assertEquals(View.GONE, f.personnelRadioButton.getVisibility());
        // Period index 1 and type index 0; with no scope, no related goal is picked.
        pick(f.evaluationPeriodTextView, 1);
        pick(f.eventTypeTextView, 0);
        f.titleEditText.setText("Missed the closing date");
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_effective_event_create__save_event));
        settle();

        Store.Item saved = events().get(0);
        // The saved event is marked personal and tied to p1001, the personnel base id that the
        // sara sign-in carries, and type index 0 is saved as EffectiveType 0.
        assertTrue(saved.data.get("IsPersonal").getAsBoolean());
        assertEquals("p1001", Store.str(saved.data, "PersonnelBaseID"));
        assertEquals(0, saved.data.get("EffectiveType").getAsInt());
    }

    @Test
    public void relatedGoalsNeedAPeriodAndAnAssessee()
    {
        // The criteria are filled in by hand; no screen is involved.
        AssessmentSelection criteria = new AssessmentSelection();
        criteria.period = new EvaluationPeriod("pr2", "Second half");
        // A period alone does not pass with argument 2.
        assertFalse(DranoBexArchiveSearch.isValidSearch(criteria, 2));
        criteria.staff = new StaffOption("st1");
        // Once a staff is added, argument 0 still fails while 2 passes, so the outcome depends on
        // both the criteria and the argument.
        assertFalse(DranoBexArchiveSearch.isValidSearch(criteria, 0));
        assertTrue(DranoBexArchiveSearch.isValidSearch(criteria, 2));
    }
}
