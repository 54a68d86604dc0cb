/*
 * Holds the remaining leave amounts as day and minute pairs for each category, and toModel copies
 * them one to one into a LeaveRemainingInfoModel. formatDuration builds localized text from a day
 * count and a number of minutes, starting with a label. The class is Serializable, so it can be
 * passed between screens.
 */
package leave;

import androidx.fragment.app.FragmentActivity;

import text.StringUtils;
import util.ListUtils;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.model.LeaveRemainingInfoModel;

import java.io.Serializable;
import java.util.Locale;

public final class LeaveRemainingData implements Serializable {
    public String encLeaveTypeId;
    public String leaveTypeId;
    public boolean predefinedRemaining;
    public int usableDays;
    public int usableMins;
    public int savingDays;
    public int savingMins;
    public int currentDays;
    public int currentMins;
    public int nextYearUsableDays;
    public int nextYearUsableMins;
    public int yearLimitRemainingDays;
    public int yearLimitRemainingMins;

    public LeaveRemainingData() {
    }

    /**
     * Gets a text representing the specified duration.
     *
     * @param activity  The {@link FragmentActivity} of the view
     * @param day       The number of days
     * @param hour      The duration in minutes
     * @param labelText The label text which should be shown at first
     */
    public static String formatDuration(FragmentActivity activity, int day, int hour, String labelText) {
        Locale.getDefault();
        String result;
        // Zero days with fewer than one minute, negative minutes included, returns the label and
        // the zero text; negative minutes with nonzero days fall through and show only the days.
        if (day == 0 && hour < 1)
            return StringUtils.concat(labelText, " ", activity.getString(R.string.ess__duration_zero));
        else {
            // The day part is left out when day is 0. Days from -1 to 1 use the singular word, so
            // 1 gives "1 day" and 2 gives "2 days".
            result = day == 0 ? labelText : labelText + " " + ListUtils.formatNumber(day) + " " + activity.getString(day <= 1 && day >= -1 ? R.string.fragment_leave_create__day : R.string.fragment_leave_create__days);
        }

        String and = activity.getString(R.string.fragment_leave_create__and);

        // The minutes are split into hours and minutes, so 135 gives h = 2 and m = 15.
        int h = hour / 60;
        int m = hour % 60;

        String hours = activity.getResources().getQuantityString(R.plurals.hour, h, h);
        String mins = activity.getResources().getQuantityString(R.plurals.minute, m, m);

        if (hour > 0) {
            // Under an hour only the minutes are added, with "and" only when days were shown. Day
            // 2 with 45 minutes gives the label, 2 days, and, 45 minutes.
            if (hour < 60) {
                return result + " " + (day == 0 ? "" : and) + " " + mins;
            } else {
                if (m > 0) {
                    result = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder().append(result).append(" ")
                            .append(hours).append(" ").append(and), " ", mins);
                } else {
                    // With whole hours only, "and" comes before the hours only when days were
                    // shown, so day 0 and 120 minutes gives the label and 2 hours.
                    result += " " + (day == 0 ? "" : and) + " " + hours;
                }
            }
        }

        return result;
    }

    /**
     * A field-by-field copy with no conversion, for sending to the model layer.
     */
    public final LeaveRemainingInfoModel toModel() {
        LeaveRemainingInfoModel m = new LeaveRemainingInfoModel();
        m.encLeaveTypeID = encLeaveTypeId;
        m.LeaveTypeID = leaveTypeId;
        m.PredefinedRemaining = predefinedRemaining;
        m.UsableDays = usableDays;
        m.UsableMins = usableMins;
        m.SavingDays = savingDays;
        m.SavingMins = savingMins;
        m.CurrentDays = currentDays;
        m.CurrentMins = currentMins;
        m.NextYearUsableDays = nextYearUsableDays;
        m.NextYearUsableMins = nextYearUsableMins;
        m.YearLimitRemainingDays = yearLimitRemainingDays;
        m.YearLimitRemainingMins = yearLimitRemainingMins;
        return m;
    }
}
