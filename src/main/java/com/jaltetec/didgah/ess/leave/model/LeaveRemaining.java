/*
 * Holds a leave balance as counts of days, minutes and special days, and turns it into a day count
 * or a localized phrase. It is filled either from a LeaveRemainingModel or from a day count alone,
 * and it implements Serializable.
 */
package com.jaltetec.didgah.ess.leave.model;

import android.content.Context;

import com.jaltetec.didgah.ess.R;

import java.io.Serializable;

public class LeaveRemaining implements Serializable {

    public int lengthDays;
    public int lengthMinutes;
    public int specialDays;

    /**
     * Copies the three counts from the model; a null model throws NullPointerException.
     */
    public LeaveRemaining(final LeaveRemainingModel leaveRemainingModel) {

        this.lengthDays = leaveRemainingModel.LengthDays;
        this.lengthMinutes = leaveRemainingModel.LengthMinutes;
        this.specialDays = leaveRemainingModel.SpecialDays;
    }

    /**
     * Only lengthDays is set here. Minutes and special days stay 0, so both methods below take
     * their days-only paths.
     */
    public LeaveRemaining(final int lengthDays) {

        this.lengthDays = lengthDays;
    }

    /**
     * With no minutes the result is lengthDays. With minutes it is specialDays when that is
     * positive, and lengthDays otherwise. Example: lengthMinutes 90, specialDays 3 and lengthDays
     * 2 give 3, while lengthMinutes 0 gives 2.
     */
    public int getDurationDays() {

        return this.lengthMinutes == 0 ?
               this.lengthDays : this.specialDays > 0 ? this.specialDays : this.lengthDays;
    }

    /**
     * Builds the text from string and plural resources. getQuantityString uses each count both to
     * pick the plural form and as its format argument.
     */
    public String getDurationDescription(final Context context) {

        // A null context yields an empty string rather than an exception.
        if (context == null)
            return "";

        // Any nonzero minutes lead to the longer form: special days first, then in parentheses the
        // equivalent days and the hours from lengthMinutes / 60.
        if (this.lengthMinutes != 0) {

            // Whole hours leave out the minute part. For example, 120 minutes gives 2 hours, while
            // 150 minutes falls through to the next form and gives 2 hours and 30 minutes.
            if (this.lengthMinutes % 60 == 0)
                return context.getResources().getString(R.string.ess__duration_for)
                        + " "
                        + context.getResources().getQuantityString(R.plurals.day,
                                this.specialDays, this.specialDays)
                        + " "
                        + " (" + context.getResources().getString(R.string.ess__duration_equivalent)
                        + " "
                        + context.getResources().getQuantityString(R.plurals.day,
                                this.lengthDays, this.lengthDays)
                        + " "
                        + context.getResources().getString(R.string.ess__duration_separator)
                        + " "
                        + context.getResources().getQuantityString(R.plurals.hour,
                                this.lengthMinutes / 60, this.lengthMinutes / 60)
                        + ")";

            return context.getResources().getString(R.string.ess__duration_for)
                    + " "
                    + context.getResources().getQuantityString(R.plurals.day,
                            this.specialDays, this.specialDays)
                    + " "
                    + " (" + context.getResources().getString(R.string.ess__duration_equivalent)
                    + " "
                    + context.getResources().getQuantityString(R.plurals.day,
                            this.lengthDays, this.lengthDays)
                    + " "
                    + context.getResources().getString(R.string.ess__duration_separator)
                    + " "
                    + context.getResources().getQuantityString(R.plurals.hour,
                            this.lengthMinutes / 60, this.lengthMinutes / 60)
                    + " "
                    + context.getResources().getString(R.string.ess__duration_separator)
                    + " "
                    + context.getResources().getQuantityString(R.plurals.minute,
                            this.lengthMinutes % 60, this.lengthMinutes % 60)
                    + ")";
        }

        // With no minutes, only a positive day count is spelled out. Zero or negative days give
        // the zero-duration string.
        if (this.lengthDays > 0)
            return context.getResources().getString(R.string.ess__duration_for)
                    + " "
                    + context.getResources().getQuantityString(R.plurals.day,
                            this.lengthDays, this.lengthDays);

        return context.getResources().getString(R.string.ess__duration_zero);
    }
}
