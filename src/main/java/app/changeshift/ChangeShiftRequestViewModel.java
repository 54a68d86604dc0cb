/*
 * Holds the change-shift request state that both fragments reach through the activity's
 * ViewModelStore, and turns the chosen days into a request. getPatternResult creates the pattern
 * holder on first access, seeded with a valid IncorrectPatternState. buildRequest reads shiftDays,
 * requestInfo, withSubstitute and selectedShift, so these must be set before it is called.
 */
package app.changeshift;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.s0_2;

import app.incorrectpattern.IncorrectPatternResult;
import app.logging.AppLogger;
import util.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ChangeShiftRequestViewModel extends s0_2 {
    public a0_2 patternResult;
    public ArrayList<ChoiceHolder> shiftDays;
    public List<ShiftPeriod> workShifts;
    public ErrorInfo validateResult;
    public WorkShiftChangeRequestBuilder pendingRequest;
    public boolean loading;

    public AppLogger requestInfo;
    public HashSet<ShiftCodeEntry> workShiftInfos;
    public boolean withSubstitute;
    public ShiftDetail selectedShift;
    public IncorrectPatternResult lastResult;

    public ChangeShiftRequestViewModel() {}

    public final a0_2 getPatternResult() {
        if (patternResult == null) {
            patternResult = new a0_2(new IncorrectPatternState());
        }
        return patternResult;
    }

    /**
     * Returns null when shiftDays or requestInfo is missing, or when no day qualifies. With a
     * substitute only days marked selected count; without one, only days that have an
     * alternativeShift count. For example, three days of which one has an alternative give one
     * shift code.
     */
    public final WorkShiftChangeRequestBuilder buildRequest() {
        ArrayList list;
        if ((list = shiftDays) == null || requestInfo == null) return null;
        ArrayList shiftCodes = new ArrayList();
        Iterator it = list.iterator();

        while (it.hasNext()) {
            ChoiceHolder choice = (ChoiceHolder) it.next();
            if (withSubstitute) {
                if (choice.selected) shiftCodes.add(choice.toModel(true));
            } else if (choice.alternativeShift != null) {
                shiftCodes.add(choice.toModel(false));
            }
        }

        if (shiftCodes.isEmpty()) return null;

        WorkShiftChangeRequestBuilder builder = new WorkShiftChangeRequestBuilder();
        AppLogger info = requestInfo;
        builder.encWorkflowInstanceGuid = info.workflowInstanceGuid;
        builder.encWorkflowInstanceNodeGuid = info.workflowInstanceNodeGuid;
        // Uses the first selectable state, or null when ListUtils.isNullOrEmpty reports the list.
        builder.encStateGuid = ListUtils.isNullOrEmpty(info.selectableStateGuids)
                        ? null 
                        : info.selectableStateGuids.get(0);
        builder.isSubstitute = withSubstitute;
        builder.encSubstitutePersonnelBaseId =  selectedShift != null
                ? selectedShift.id : null;
        builder.shiftCodes = shiftCodes;
        return builder;
    }
}
