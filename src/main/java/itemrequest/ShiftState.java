package itemrequest;

import app.shift.ShiftEffectiveDateInfo;
import error.ErrorInfo;

/**
 * The weekly shift screen's load state. The no-arg form is the loading state; once loaded, info
 * holds the effective dates, firstWeekStart the Saturday (UTC midnight) that opens the first week
 * and weekCount the number of week pages; a failed load holds the error.
 */
public final class ShiftState {
    public static final long WEEK_MILLIS = 7 * 86_400_000L;

    public ShiftEffectiveDateInfo info;
    public ErrorInfo error;
    public boolean loading;
    public long firstWeekStart;
    public int weekCount;

    public ShiftState() {
        loading = true;
    }

    // Leaves loading false.
    public ShiftState(int i) {
    }

    /** The week page holding the day (UTC midnight); a day before the first week gives a negative page. */
    public final int getPosition(long day) {
        return (int) Math.floorDiv(day - firstWeekStart, WEEK_MILLIS);
    }
}
