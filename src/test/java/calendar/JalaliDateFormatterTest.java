package calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jalali and Gregorian dates convert into each other, across leap years and month ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalaliDateFormatterTest
{
    // Gregorian year, month (1-12), day, then Jalali year, month (1-12), day.
    private static final int[][] DATES = {
            {2021, 3, 21, 1400, 1, 1},    // Nowruz
            {2021, 9, 22, 1400, 6, 31},   // last day of a 31-day month
            {2021, 9, 23, 1400, 7, 1},
            {2024, 2, 29, 1402, 12, 10},  // Gregorian leap day
            {2024, 3, 19, 1402, 12, 29},  // end of a common Jalali year
            {2025, 3, 20, 1403, 12, 30},  // end of the leap year 1403
            {2100, 3, 1, 1478, 12, 11},   // after the missing 29 February 2100
            {1979, 2, 11, 1357, 11, 22},
    };

    private final JalaliDateFormatter formatter = new JalaliDateFormatter();

    @Test
    public void gregorianDatesBecomeJalali()
    {
        for (int[] d : DATES)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(d[0], d[1] - 1, d[2]);
            CalendarDate jalali = formatter.toDate(calendar);
            assertEquals(d[3] + "-" + d[4] + "-" + d[5], jalali.year + "-" + (jalali.month + 1) + "-" + jalali.day);
        }
    }

    @Test
    public void jalaliDatesBecomeGregorian()
    {
        for (int[] d : DATES)
        {
            Calendar calendar = formatter.toCalendar(new CalendarDate(d[3], d[4] - 1, d[5]));
            assertEquals(d[0] + "-" + d[1] + "-" + d[2], calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Test
    public void lastMonthHasThirtyDaysOnlyInLeapYears()
    {
        assertEquals(30, formatter.getDaysInMonth(1403, 11));
        assertEquals(29, formatter.getDaysInMonth(1402, 11));
        assertEquals(31, formatter.getDaysInMonth(1402, 5));
    }
}
