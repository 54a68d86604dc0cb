package app.changeshift;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a change-shift request: the day (id), the applicant's current shift, the new shift
 * (the chosen alternative, or the substitute's shift), the substitute's shift as loaded, whether
 * the day is picked for substitution, the conflicting requests and the incorrect-pattern mark.
 */
public final class ChoiceHolder implements Serializable {
    public long id;
    public ShiftInfo currentShift;
    public ShiftInfo alternativeShift;
    public ShiftInfo initialSecondShift;
    public boolean selected;
    public boolean shiftChanged;
    public boolean hasIncorrectPattern;
    public ArrayList requestTypes;

    public ChoiceHolder() {
    }

    /** A copy of the day, for the incorrect-pattern list whose choices must not touch the original. */
    public ChoiceHolder(ChoiceHolder other) {
        id = other.id;
        currentShift = other.currentShift;
        alternativeShift = other.alternativeShift;
        initialSecondShift = other.initialSecondShift;
        selected = other.selected;
        shiftChanged = other.shiftChanged;
        hasIncorrectPattern = other.hasIncorrectPattern;
        requestTypes = other.requestTypes == null ? null : new ArrayList(other.requestTypes);
    }

    /**
     * The day as a request detail. The applicant moves from the current to the new shift; with a
     * substitute, the substitute moves from the loaded shift to the applicant's current one.
     */
    public final WorkShiftChangeRequestPayload toModel(boolean isSubstitute) {
        WorkShiftChangeRequestPayload payload = new WorkShiftChangeRequestPayload();
        payload.date = id;
        if (currentShift != null) {
            payload.personnelOldShiftGuid = currentShift.shiftGuid;
            payload.personnelWorkCalendarGuid = currentShift.calendarGuid;
        }
        if (alternativeShift != null)
            payload.personnelNewShiftGuid = alternativeShift.shiftGuid;
        if (isSubstitute && initialSecondShift != null) {
            payload.substituteOldShiftGuid = initialSecondShift.shiftGuid;
            payload.substituteWorkCalendarGuid = initialSecondShift.calendarGuid;
            payload.substituteNewShiftGuid = currentShift != null ? currentShift.shiftGuid : null;
        }
        return payload;
    }
}
