/*
 * Maps the integer codes 1 and 2 to daily and hourly extra work durations and gives each a
 * localized title from string resources; lookups by code always yield a constant.
 */
package app.extrawork;

import android.content.Context;

import com.jaltetec.didgah.ess.R;

public enum ExtraWorkDurationType {
    DAILY(1), HOURLY(2);
    private final int mValue;

    ExtraWorkDurationType(int value) {
        mValue = value;
    }

    /**
     * Any unknown code, such as 0 or 3, resolves to DAILY rather than null, so callers need no
     * null check.
     */
    public static ExtraWorkDurationType get(int value) {
        if (value == DAILY.getValue()) {
            return DAILY;
        } else if (value == HOURLY.getValue()) {
            return HOURLY;
        } else {
            return DAILY;
        }
    }

    public String getTitle(Context context) {
        // Without a context no resource can be read, so an empty title is returned instead.
        if (context == null) {
            return "";
        }

        if (getValue() == DAILY.getValue()) {
            return context.getString(R.string.fragment_extra_work_create__extra_work_duration_type_daily);
        } else if (getValue() == HOURLY.getValue()) {
            return context.getString(R.string.fragment_extra_work_create__extra_work_duration_type_hourly);
        } else {
            return context.getString(R.string.fragment_extra_work_create__extra_work_duration_type_daily);
        }
    }

    public int getValue() {
        return mValue;
    }
}
