package app.shift;

import android.content.Context;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import java.io.Serializable;
import java.util.TimeZone;

import util.ListUtils;

/**
 * The first and last day on which the person's shifts are in effect (device-zone times).
 */
public final class ShiftEffectiveDateInfo implements Serializable {
    public long start;
    public long end;

    /**
     * Whether the day (any time on it) lies within the effective dates; a day outside them is
     * refused with a message.
     */
    public final boolean canOpen(Context context, long day) {
        long first = ListUtils.toStartOfDay(start, TimeZone.getDefault());
        long last = ListUtils.toStartOfDay(end, TimeZone.getDefault());
        long target = ListUtils.toStartOfDay(day, TimeZone.getDefault());
        if (target >= first && target <= last)
            return true;
        if (context != null)
            Toast.makeText(context, R.string.shift_effective_date__out_of_range, Toast.LENGTH_LONG).show();
        return false;
    }
}
