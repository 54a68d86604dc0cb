/*
 * Holds one day of a shift change request: the Date, then the old shift GUID, new shift GUID and
 * work calendar GUID, once for the Personnel side and once for the Subsitute side.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused") public class WorkShiftChangeRequestDetailsModel {
    public String Date;

    public String PersonnelNewShiftGuid;

    public String PersonnelOldShiftGuid;

    public String PersonnelWorkCalanderGuid;

    public String SubsituteNewShiftGuid;

    public String SubsituteOldShiftGuid;

    public String SubsituteWorkCalanderGuid;
}
