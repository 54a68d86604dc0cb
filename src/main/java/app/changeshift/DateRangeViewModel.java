/*
 * Keeps the selected DateRange in selectedDateRange. The range starts with both bounds at today's
 * local midnight and isSet true. getDateRange returns the current value and isSelected tests it.
 */
package app.changeshift;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.s0_2;

import java.util.Calendar;

public class DateRangeViewModel extends s0_2 {
    public final a0_2 selectedDateRange;

    public DateRangeViewModel() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Both bounds are read from the same calendar, so the initial range covers a single day.
        long startDate = calendar.getTimeInMillis();
        long endDate = calendar.getTimeInMillis();

        DateRange initial = new DateRange();
        initial.startDate = startDate;
        initial.endDate = endDate;
        initial.isSet = true;
        selectedDateRange = new a0_2(initial);
    }

    public final DateRange getDateRange() {
        return (DateRange) selectedDateRange.d();
    }

    /**
     * False when the holder has no value or when its isSet flag is cleared.
     */
    public final boolean isSelected() {
        DateRange dateRange = (DateRange) selectedDateRange.d();
        return dateRange != null && dateRange.isSet;
    }
}
