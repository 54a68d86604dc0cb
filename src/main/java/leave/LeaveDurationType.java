/*
 * Maps the leave duration kinds to the ints 1, 2 and 3 and to localized titles. getTitle picks a
 * string resource by comparing the stored int, and returns an empty string for a null context.
 */
package leave;

import android.content.Context;

import com.jaltetec.didgah.ess.R;

public enum LeaveDurationType {

    DAILY(1),

    HOURLY(2),

    SHIFT_BASE(3);

    private final int value;

    LeaveDurationType(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }

    public String getTitle(Context context) {

        if (context == null) {
            return "";
        }

        if (value == DAILY.getValue()) {
            return context.getString(R.string.fragment_leave_create__leave_duration_type_daily);

        } else if (value == HOURLY.getValue()) {
            return context.getString(R.string.fragment_leave_create__leave_duration_type_hourly);

        } else if (value == SHIFT_BASE.getValue()) {
            return context.getString(R.string.fragment_leave_create__leave_duration_type_shift_base);
        }

        return "";
    }
}
