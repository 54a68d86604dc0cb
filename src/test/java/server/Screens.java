package server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests read of a screen as Android draws it. */
public final class Screens
{
    private Screens()
    {
    }

    /**
     * The screen of type started from intent, then started again from its saved state, as the system
     * does after the app's process was let go: a new activity, and new fragments from the bundle.
     */
    public static <T extends Activity> T restartedFromSavedState(Class<T> type, Intent intent) throws InterruptedException
    {
        ActivityController<T> first = Robolectric.buildActivity(type, intent).setup();
        MainLooper.settle(Duration.ofMillis(600));
        return restartedFromSavedState(first, type, intent).get();
    }

    /** The screen that first runs, let go and started again from its saved state as restartedFromSavedState does. */
    public static <T extends Activity> ActivityController<T> restartedFromSavedState(ActivityController<T> first, Class<T> type, Intent intent)
            throws InterruptedException
    {
        Bundle saved = new Bundle();
        first.pause().stop().saveInstanceState(saved).destroy();
        ActivityController<T> restarted = Robolectric.buildActivity(type, intent).setup(saved);
        MainLooper.settle(Duration.ofMillis(600));
        return restarted;
    }

    /** The list laid out on a 1000 x 2000 screen, and the view holder of each drawn row. */
    public static List<RecyclerView.ViewHolder> drawnRows(RecyclerView list)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildViewHolder(list.getChildAt(i)));
        return rows;
    }

    /** The list laid out as drawnRows does, and the text of each drawn row's view textId. */
    public static List<String> rowTexts(RecyclerView list, int textId)
    {
        List<String> texts = new ArrayList<>();
        for (RecyclerView.ViewHolder row : drawnRows(list))
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        return texts;
    }

    /** Taps the row at index of a list as drawn; fails where Android has not drawn that row. */
    public static void tapDrawnRow(ListView list, int index)
    {
        View row = list.getChildAt(index - list.getFirstVisiblePosition());
        Assert.assertNotNull("the list's row " + index + " is drawn", row);
        list.performItemClick(row, index, list.getItemIdAtPosition(index));
    }

    /** The drawer's visible entries. */
    public static List<String> drawerEntries(MainActivity main)
    {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible())
                titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }
}
