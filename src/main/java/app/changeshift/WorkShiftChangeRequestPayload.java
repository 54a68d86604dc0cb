/*
 * One day of a shift change, keyed by its date, holding the personnel and substitute old and new
 * shift guids plus their work calendar guids; exchange turns it into a details model.
 */
package app.changeshift;

import com.jaltetec.didgah.ess.shift.model.WorkShiftChangeRequestDetailsModel;

import java.util.Objects;

import util.Exchangeable;
import util.ListUtils;

public final class WorkShiftChangeRequestPayload implements Exchangeable
{
    public long date;

    public String personnelOldShiftGuid;
    public String personnelNewShiftGuid;
    public String personnelWorkCalendarGuid;
    public String substituteOldShiftGuid;
    public String substituteNewShiftGuid;
    public String substituteWorkCalendarGuid;

    @Override
    public int hashCode() {
        // Hash and equality use the date alone, so two payloads for the same day count as equal
        // even with different guids, and a hash set keeps one entry per day.
        return Objects.hash(date);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (this == obj)
            result = true;
        else if (obj != null && WorkShiftChangeRequestPayload.class.equals(obj.getClass())) {
            WorkShiftChangeRequestPayload another = (WorkShiftChangeRequestPayload) obj;

            result = date == another.date;
        }
        return result;
    }

    @Override
    public Object exchange(Object[] args) {
        // args[0] must be a Boolean; a null or other type throws here.
        boolean isSubstitute = (Boolean) args[0];

        WorkShiftChangeRequestDetailsModel result = new WorkShiftChangeRequestDetailsModel();
        result.Date = ListUtils.toDateString(date);
        result.PersonnelOldShiftGuid = personnelOldShiftGuid;
        result.PersonnelNewShiftGuid = personnelNewShiftGuid;
        result.PersonnelWorkCalanderGuid = personnelWorkCalendarGuid;
        // When the request is not a substitute one, the substitute fields of the model are left
        // unset.
        if (isSubstitute) {
            result.SubsituteOldShiftGuid = substituteOldShiftGuid;
            result.SubsituteNewShiftGuid = substituteNewShiftGuid;
            result.SubsituteWorkCalanderGuid = substituteWorkCalendarGuid;
        }
        return result;
    }
}
