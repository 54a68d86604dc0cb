package androidx.viewpager2.widget;

import com.jaltetec.didgah.ess.shift.ShiftActivity;

import itemrequest.ShiftState;

/**
 * The app's page change callback under the shrunk name its users import; kind picks the screen.
 * Kind 2: a page of the shift screen is one week, so turning pages moves the selected day by
 * whole weeks (keeping its weekday) and shows the new week's dates.
 */
public final class c_2 extends ViewPager2.OnPageChangeCallback {

    public static final long WEEK_MILLIS = 7 * 86_400_000L;

    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 2: {
                ShiftActivity activity = (ShiftActivity) target;
                ShiftState state = (ShiftState) activity.viewModel.state.d();
                // Without a loaded state or a chosen date there is no week to move from.
                if (state == null || activity.viewModel.selectedDate <= 0)
                    return;
                // onDateSet moves the pager to the picked day's page; that day is kept as it is.
                int current = state.getPosition(activity.viewModel.selectedDate);
                if (current != position) {
                    activity.viewModel.selectedDate += (position - current) * WEEK_MILLIS;
                    activity.updateDateText();
                }
                return;
            }
        }
    }
}
