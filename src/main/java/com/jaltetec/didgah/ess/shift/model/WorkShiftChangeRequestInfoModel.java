/*
 * Holds the body of a shift change request: a Description, an IsSubstitute flag, four enc-prefixed
 * identifiers and a list of per-day detail entries.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused") public class WorkShiftChangeRequestInfoModel {
    public String Description;

    public boolean IsSubstitute;

    public String encStateGuid;

    public String encSubstitutePersonnelBaseID;

    public String encWorkflowInstanceGuid;

    public String encWorkflowInstanceNodeGuid;

    public List<WorkShiftChangeRequestDetailsModel> Details;
}
