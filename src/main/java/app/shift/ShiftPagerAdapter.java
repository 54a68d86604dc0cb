/*
 * Supplies a ViewPager2 with one week page per position, building each page's fragment from its
 * arguments alone, so the page can be rebuilt after state restore.
 */
package app.shift;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.itemrequest.ui.DailyPersonnelWorkCircumstancesFragment;

/**
 * The weekly shift screen's pages: page i is the week that starts firstWeekStart + i weeks, shown
 * by a DailyPersonnelWorkCircumstancesFragment.
 */
public final class ShiftPagerAdapter extends FragmentStateAdapter {
    public final long firstWeekStart;
    public final int itemCount;
    public final ShiftEffectiveDateInfo info;

    public ShiftPagerAdapter(FragmentActivity activity, long firstWeekStart, int itemCount, ShiftEffectiveDateInfo info) {
        super(activity);
        this.firstWeekStart = firstWeekStart;
        this.itemCount = itemCount;
        this.info = info;
    }

    @Override
    public Fragment createFragment(int position) {
        DailyPersonnelWorkCircumstancesFragment fragment = new DailyPersonnelWorkCircumstancesFragment();
        Bundle args = new Bundle();
        // Week starts step by WEEK_MILLIS from firstWeekStart: position 0 gives firstWeekStart,
        // and position 3 gives firstWeekStart + 3 * WEEK_MILLIS.
        args.putLong("key_start_date", firstWeekStart + position * itemrequest.ShiftState.WEEK_MILLIS);
        // The same info object is put into every page's arguments; it is Serializable so the
        // Bundle can hold it.
        args.putSerializable("key_shift_effective_date_info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
