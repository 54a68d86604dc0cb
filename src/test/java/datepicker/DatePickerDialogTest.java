/*
 * Exercises the date picker in a Robolectric-built activity: the dialog opens on a Gregorian date,
 * and the test checks the Jalali day it selects. A tap on a day cell of the shown month view,
 * followed by the OK button, must reach the listener as Gregorian year, zero-based month and day.
 */
package datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.datetimepicker.date.MonthView;
import com.jaltetec.didgah.ess.R;

import calendar.JalaliDateFormatter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The picker shows the given day in its calendar and hands the picked day back as Gregorian. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest
{
    @Test
    public void pickedDayReachesTheListener()
    {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the uncreated activity so that setup inflates the dialog with the
        // app's styles.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        int[] picked = new int[3];
        DatePickerListener listener = (dialog, year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        };
        DatePickerDialog dialog = DatePickerDialog.newInstance(listener, 2024, Calendar.MARCH, 19, new JalaliDateFormatter());
        dialog.show(activity.getSupportFragmentManager(), "date");
        // This drains the main looper so that the fragment transaction commits and the dialog is
        // laid out before its selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 19 March 2024 is 29 Esfand 1402, so the selected day carries year 1402 and day 29.
        assertEquals(1402, dialog.getSelectedDay().year);
        assertEquals(29, dialog.getSelectedDay().day);

        // A tap on 25 Esfand 1402 in the month shown, then OK.
        MonthView month = (MonthView) dialog.dayPickerView.getChildAt(0);
        // The cell index counts from the first grid column, so day 25 lands at firstColumn + 24.
        // With firstColumn 3 the index is 27, which is column 6 of row 3.
        int cell = month.firstColumn() + 25 - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        // The half-row offset aims the tap at the middle of the cell, below two rows' height above
        // the day grid.
        float y = (cell / 7 + 2.5f) * month.rowHeight;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, so the month view has to select the day from the up event
        // alone.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getView().findViewById(R.id.date_picker_dialog__button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 25 Esfand 1402 converts back to 15 March 2024, with the month given as the zero-based
        // Calendar constant.
        assertArrayEquals(new int[]{2024, Calendar.MARCH, 15}, picked);
    }
}
