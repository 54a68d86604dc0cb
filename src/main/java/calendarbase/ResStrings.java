package calendarbase;

import com.jaltetec.didgah.ess.R;

/** String resource ids of the calendar package under R's names. */
public abstract class ResStrings {
    public static final int calendar_base__date_time = R.string.calendar_base__date_time;
}
