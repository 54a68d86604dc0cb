/*
 * Checks the refusals and limits of the remote-work and extra-work requests through their real
 * screens, run by Robolectric against the in-process HR server. remoteForm and extraForm sign sara
 * in and open a create form, asserting it has finished loading before a test acts on it. The tests
 * then tap menu items or set dates, call settle so the server's replies are handled, and read both
 * the screen and the server's store. Sent requests go from st1 to st3, so st3's incoming folder
 * shows what waits for a decision.
 */
package remotework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.cache.extrawork.ExtraWorkCreateFragment;
import datepicker.DatePickerDialog;

import com.google.gson.JsonElement;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.extrawork.create.ExtraWorkCreteActivity;
import com.jaltetec.didgah.ess.remotework.RemoteWorkCreateActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The rules the remote-work and extra-work jobs rest on: the forms' checks, the server's validation and access. */
@RunWith(RobolectricTestRunner.class)
public class WorkRequestRulesTest extends WorkRequestTestSupport
{
    private RemoteWorkCreateFragment remoteForm() throws Exception
    {
        signIn("sara");
        // launch settles the main looper before returning, so dataLoaded can be checked at once.
        RemoteWorkCreateFragment f = launch(RemoteWorkCreateActivity.class, new Intent()).createFragment;
        assertTrue(f.dataLoaded);
        return f;
    }

    private ExtraWorkCreateFragment extraForm() throws Exception
    {
        signIn("sara");
        ExtraWorkCreateFragment f = launch(ExtraWorkCreteActivity.class, new Intent()).extraWorkFragment;
        assertTrue(f.isInitialized);
        return f;
    }

    private boolean anythingPending(String area)
    {
        // True when st3 has at least one item of the area in the incoming folder, that is, a
        // request still waiting for a decision.
        return !server.store.cartable(area, List.of("st3"), Store.Folder.INCOMING).isEmpty();
    }

    @Test
    public void aRemoteWorkWithoutCommuteIsRefusedAndNothingIsSent() throws Exception
    {
        RemoteWorkCreateFragment f = remoteForm();
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_remote_work_create__item_send_request);
        settle();

        assertEquals(f.getString(R.string.fragment_remote_work_create__error_has_no_commute), shownMessage(f));
        // The store holds no data for the form's workflow instance, so the refusal came before
        // anything was sent.
        assertEquals(0, server.store.find("RemoteWork", f.remoteWorkRequest.workflowInstanceGuid).data.size());
    }

    @Test
    public void theSameCommuteCannotBeAddedTwice() throws Exception
    {
        RemoteWorkCreateFragment f = remoteForm();
        WorkRequestJobsTest.addCommute(f, 2025, 5, 10, 9);
        // The same date and hour added twice: the adapter keeps one row and toasts the duplicate
        // error.
        WorkRequestJobsTest.addCommute(f, 2025, 5, 10, 9);

        assertEquals(1, f.getCommuteAdapter().getItemCount());
        assertEquals(f.getString(R.string.fragment_remote_work_commute_adapter__error_commute_already_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commuteDaysWithTimeRecordsAreAskedAboutBeforeSending() throws Exception
    {
        RemoteWorkCreateFragment f = remoteForm();
        WorkRequestJobsTest.addCommute(f, 2025, 2, 3, 9);
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_remote_work_create__item_send_request);
        settle();

        assertNotNull(question(f.getActivity()));
        // No screen was started for a result, so sending waits on the answer to the question.
        assertTrue(shadowOf(f.getActivity()).getNextStartedActivityForResult() == null);
    }

    @Test
    public void anExtraWorkStartAfterItsEndMovesTheEnd() throws Exception
    {
        ExtraWorkCreateFragment f = extraForm();
        FragmentManager fm = f.getActivity().getSupportFragmentManager();
        f.endDateView.performClick();
        settle();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("end_date_picker_dialog_tag"), 2025, 4, 6);
        f.startDateView.performClick();
        settle();
        // The end is set to day 6 first, then the start to day 9, which passes the end, so the
        // form moves the end to the start's time.
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("start_date_picker_dialog_tag"), 2025, 4, 9);

        assertEquals(f.workModel.startTime, f.workModel.endTime);
    }

    @Test
    public void anExtraWorkOverlappingAnotherIsRefusedByTheServer() throws Exception
    {
        Store.Item earlier = sentExtraWork("2025-05-06T00:00:00", "2025-05-08T23:59:00");
        ExtraWorkCreateFragment f = extraForm();
        FragmentManager fm = f.getActivity().getSupportFragmentManager();
        f.startDateView.performClick();
        settle();
        // Days 7 to 9 overlap the earlier request's days 6 to 8, and the server answers with the
        // question.
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("start_date_picker_dialog_tag"), 2025, 4, 7);
        f.endDateView.performClick();
        settle();
        f.onDateSet((DatePickerDialog) fm.findFragmentByTag("end_date_picker_dialog_tag"), 2025, 4, 9);
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_extra_work_create__item_send_request);
        settle();

        assertNotNull(question(f.getActivity()));
        // St3 still has one incoming item, and it is the earlier request, so the overlapping one
        // was not sent.
        assertEquals(1, server.store.cartable("ExtraWork", List.of("st3"), Store.Folder.INCOMING).size());
        assertEquals(earlier, server.store.cartable("ExtraWork", List.of("st3"), Store.Folder.INCOMING).get(0));
    }

    @Test
    public void withoutApplyAccessTheDecisionIsHidden() throws Exception
    {
        // Removes ApplyRemoteWork from st3's TimeKeeper access before anything is sent. The break
        // stops the for-each right after the removal, because going on over the changed array
        // would fail.
        for (JsonElement c : server.store.staffs.get("st3").getAsJsonObject("access").getAsJsonArray("TimeKeeper"))
            if (c.getAsString().equals("ApplyRemoteWork"))
            {
                server.store.staffs.get("st3").getAsJsonObject("access").getAsJsonArray("TimeKeeper").remove(c);
                break;
            }
        Store.Item item = sentRemoteWork("2025-06-10T09:00:00");
        signIn("reza");
        RemoteWorkDetailFragment f = openDetail(RemoteWorkDetailFragment.newInstance(item.nodeGuid, null, null, false));

        // reza still sees the state list, but the decision card is hidden and the request stays
        // pending.
        assertEquals(3, f.stateItems.size());
        assertEquals(View.GONE, f.decideCard.getVisibility());
        assertTrue(anythingPending("RemoteWork"));
    }
}
