package app.dranobex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltetec.didgah.ess.assessment.dranobex.DranoBexCreateActivity;
import com.jaltetec.didgah.ess.assessment.model.DranoBexModel;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.assessment.event.StaffOption;
import payroll.PayrollTestSupport;
import server.Store;

/**
 * The effective-event screens as the app opens them, on the payroll tests' server and sign-in
 * support; events recorded earlier are put in the server's store.
 */
public abstract class DranoBexTestSupport extends PayrollTestSupport
{
    /** An event a staff of the user recorded about the staff st1 in the second half-year. */
    protected Store.Item recorded(String creator, String title, int type)
    {
        JsonObject d = new JsonObject();
        d.addProperty("Title", title);
        d.addProperty("IsPersonal", false);
        d.addProperty("StaffID", "st1");
        d.addProperty("PeriodGuid", "pr2");
        d.addProperty("RelatedGoalGuid", "rg2");
        d.addProperty("EffectiveType", type);
        d.addProperty("OccurDate", "2026-11-02T09:00:00");
        d.add("Files", new JsonArray());
        return server.store.create("DranoBex", creator, d);
    }

    protected List<Store.Item> events()
    {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item i : server.store.items.values())
            if (i.area.equals("DranoBex"))
                list.add(i);
        return list;
    }

    /** The detail of an event as the archive's row opens it (the server's row, as the app reads it). */
    protected DranoBexDetailFragment detail(Store.Item event) throws InterruptedException
    {
        DranoBexModel row = new DranoBexModel();
        row.Guid = event.guid;
        row.Title = Store.str(event.data, "Title");
        row.AssesseeTitle = "Accountant";
        row.OccurDate = Store.str(event.data, "OccurDate");
        row.EffectiveType = event.data.get("EffectiveType").getAsInt();
        row.IsEditable = true;
        row.IsDeletable = true;
        Bundle args = new Bundle();
        args.putSerializable("key_effective_event", row.exchange());
        DranoBexDetailFragment f = new DranoBexDetailFragment();
        mainWith(f, args);
        return f;
    }

    protected DranoBexCreateActivity create(Intent intent) throws InterruptedException
    {
        DranoBexCreateActivity a = Robolectric.buildActivity(DranoBexCreateActivity.class, intent.setClass(app, DranoBexCreateActivity.class)).setup().get();
        settle();
        return a;
    }

    /** The staff st1 among the staffs the form loaded, chosen in the staff scope. */
    protected static void chooseStaff(DranoBexCreateFragment f) throws InterruptedException
    {
        touch(f.staffRadioButton);
        settle();
        for (Object s : f.staffChipsView.items)
            if ("st1".equals(((StaffOption) s).code))
                f.staffChipsView.addToken((StaffOption) s);
        settle();
    }

    /** Second half-year, its goal, positive. */
    protected static void fillPeriodGoalAndType(DranoBexCreateFragment f) throws InterruptedException
    {
        pick(f.evaluationPeriodTextView, 1);
        pick(f.relatedGoalTextView, 0);
        pick(f.eventTypeTextView, 1);
    }

    protected static Intent lastStarted(android.app.Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity();
    }
}
