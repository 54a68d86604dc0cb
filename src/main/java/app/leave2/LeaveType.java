/*
 * Holds a leave type's settings copied from a LeaveTypeModel, and toModel copies the same fourteen
 * fields back. loadLeaveTypes prefers the JSON list cached in the default shared preferences,
 * parses it with Gson and hands it straight to the callback. When that cache is missing,
 * unparsable, empty or has no id on its first entry, it starts a LeaveConfigTask instead. Equality
 * looks at leaveTypeId alone.
 */
package app.leave2;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;

import java.io.Serializable;
import java.util.ArrayList;

import util.ListUtils;

/**
 * All fields are final and set once from the model, and the class is Serializable so instances can
 * go into a Bundle or Intent.
 */
public final class LeaveType
    implements Serializable
{
    // ------------------------------ FIELDS ------------------------------

    public final String leaveTypeId;
    public final String title;
    public final int standardLeaveType;
    public final int dayWorkMinutes;
    public final int maxContinuousDaysLimit;
    public final int dayMaxHourlyMinutes;
    public final int monthMaxHourlyMinutes;
    public final int monthlyNXMinsLimit;
    public final int hourlyRequestRegisterRespite;
    public final int dailyRequestRegisterRespite;
    public final boolean dailyAvailable;
    public final boolean hourlyAvailable;
    public final boolean shiftBaseAvailable;
    public final boolean active;

    // ------------------------ CONSTRUCTORS ------------------------

    public LeaveType(LeaveTypeModel model)
    {
        leaveTypeId = model.LeaveTypeID;
        title = model.Title;
        standardLeaveType = model.StandardLeaveType;
        dayWorkMinutes = model.DayWorkMinutes;
        maxContinuousDaysLimit = model.MaxContinuousDaysLimit;
        dayMaxHourlyMinutes = model.DayMaxHourlyMinutes;
        monthMaxHourlyMinutes = model.MonthMaxHourlyMinutes;
        monthlyNXMinsLimit = model.MonthlyNXMinsLimit;
        hourlyRequestRegisterRespite = model.HourlyRequestRegisterRespite;
        dailyRequestRegisterRespite = model.DailyRequestRegisterRespite;
        dailyAvailable = model.DailyAvailable;
        hourlyAvailable = model.HourlyAvailable;
        shiftBaseAvailable = model.ShiftBaseAvailable;
        active = model.Active;
    }

    // ------------------------ STATIC METHODS ------------------------

    public static void loadLeaveTypes(int requestId, FragmentActivity activity, LeaveCallback callback)
    {
        // Stays null when there is no activity, no cached string, or a string that does not parse;
        // any of these sends control to the network path below.
        ArrayList<LeaveType> typeList = null;
        LeaveTypeModel[] leaveTypeModels = null;

        // Cached leave types are read from the preferences first
        if(activity != null)
        {
            // A null default marks a missing cache entry.
            String jsonString = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_workflow_leave_types", null);

            if(jsonString != null)
            {
                try
                {
                    // Malformed JSON throws JsonSyntaxException, which is swallowed so
                    // leaveTypeModels stays null and the types are fetched instead.
                    leaveTypeModels = new com.google.gson.Gson().fromJson(jsonString, LeaveTypeModel[].class);
                }
                catch(com.google.gson.JsonSyntaxException e)
                {
                    // Ignore
                }
            }
        }

        if(leaveTypeModels != null)
        {
            typeList = new ArrayList<>();
            for(LeaveTypeModel model : leaveTypeModels)
            {
                typeList.add(new LeaveType(model));
            }
        }

        // A cached list whose first entry lacks an id is treated as unusable. For example, the
        // JSON [{}] parses to one model with a null LeaveTypeID, so the types are reloaded. Only
        // the first entry is checked.
        if(ListUtils.isNullOrEmpty(typeList) || typeList.get(0).leaveTypeId == null)
        {
            // activity is passed in both positions and may be null here, since this branch is also
            // reached when no activity was given.
            new LeaveConfigTask(activity, activity, callback, requestId, 1).start();
        }
        else
        {
            // The cached list is delivered synchronously on the calling thread.
            callback.onTypesLoaded(typeList);
        }
    }

    /**
     * Inverse of the constructor: builds a fresh model with every field copied back.
     */
    public final LeaveTypeModel toModel()
    {
        LeaveTypeModel model = new LeaveTypeModel();
        model.LeaveTypeID = leaveTypeId;
        model.Title = title;
        model.StandardLeaveType = standardLeaveType;
        model.DayWorkMinutes = dayWorkMinutes;
        model.MaxContinuousDaysLimit = maxContinuousDaysLimit;
        model.DayMaxHourlyMinutes = dayMaxHourlyMinutes;
        model.MonthMaxHourlyMinutes = monthMaxHourlyMinutes;
        model.MonthlyNXMinsLimit = monthlyNXMinsLimit;
        model.HourlyRequestRegisterRespite = hourlyRequestRegisterRespite;
        model.DailyRequestRegisterRespite = dailyRequestRegisterRespite;
        model.DailyAvailable = dailyAvailable;
        model.HourlyAvailable = hourlyAvailable;
        model.ShiftBaseAvailable = shiftBaseAvailable;
        model.Active = active;
        return model;
    }

    // --------------------- equals() ---------------------

    @Override
    public final boolean equals(Object obj)
    {
        // Two leave types are equal when their ids match, whatever their other settings. This
        // object's leaveTypeId must be non-null, or the call throws NullPointerException.
        if(obj instanceof LeaveType)
        {
            String id = ((LeaveType)obj).leaveTypeId;
            return leaveTypeId.equals(id);
        }
        return false;
    }
}
