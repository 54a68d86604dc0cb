/*
 * Gathers a shift change request's workflow guids, substitute choice, shift code list and
 * description, and copies them into a WorkShiftChangeRequestInfoModel.
 */
package app.changeshift;

import com.jaltetec.didgah.ess.shift.model.WorkShiftChangeRequestInfoModel;

import java.util.ArrayList;

import util.ListUtils;

public final class WorkShiftChangeRequestBuilder
{
    public String encWorkflowInstanceGuid;
    public String encWorkflowInstanceNodeGuid;
    public String encStateGuid;
    public boolean isSubstitute;
    public String encSubstitutePersonnelBaseId;
    public ArrayList shiftCodes;
    public String description;

    public WorkShiftChangeRequestInfoModel toInfoModel(boolean selectionMode)
    {
        WorkShiftChangeRequestInfoModel result = new WorkShiftChangeRequestInfoModel();

        result.encWorkflowInstanceGuid = encWorkflowInstanceGuid;
        result.encWorkflowInstanceNodeGuid = encWorkflowInstanceNodeGuid;
        result.encStateGuid = encStateGuid;
        // Substitute data is kept only in selection mode; otherwise IsSubstitute is false and the
        // substitute id is null even when set here.
        result.IsSubstitute = selectionMode && isSubstitute;
        result.encSubstitutePersonnelBaseID = selectionMode ? encSubstitutePersonnelBaseId : null;
        // The same flag is passed on so the details list is built for the same mode.
        result.Details = ListUtils.buildDetails(shiftCodes, selectionMode);
        result.Description = description;
        return result;
    }

}
